/*
 * Returns a fixed, fully qualified class name string for the Tz deposit view model.
 */
package lanmenia;

public final class TzDepositViewModelClassName {
    public static final String getName() {
        return "com.elnetia.android.basepay.ui.viewmodel.TzDepositViewModel";
    }
}
