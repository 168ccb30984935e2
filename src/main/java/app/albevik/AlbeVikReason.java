/*
 * Two reasons, each carrying a fixed integer code (0 and 1) returned by getValue.
 */
package app.albevik;

public enum AlbeVikReason {
    REMOVE_FROM_GRAY_LIST(0),
    OVER_AMOUNT(1);

    private final int value;

    private AlbeVikReason(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
