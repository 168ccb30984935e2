package app.torsavik.ticket;

/**
 * The Instant Virtuals slip's bet types: 1 single, 2 multiple, 3 system.
 */
public final class JalveDorNavigator {

    private JalveDorNavigator() {
    }

    /** Whether the instant slip takes the bet type (a gift applies only to those). */
    public static boolean isBetTypeSupported(int betType) {
        return betType >= 1 && betType <= 3;
    }
}
