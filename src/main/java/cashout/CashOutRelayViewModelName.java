/*
 * Supplies the fully qualified class name of the relay view model.
 */
package cashout;

public final class CashOutRelayViewModelName {
    public static String getViewModelClassName() {
        return "com.elnetia.android.cashoutphase3.relay.CashOutRelayViewModel";
    }
}
