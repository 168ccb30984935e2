/*
 * Returns a fixed, fully qualified class name string for the Tz withdraw view model.
 */
package lanmenia;

public final class TzWithdrawViewModelClassName {
    public static final String getName() {
        return "com.elnetia.android.basepay.ui.viewmodel.TzWithdrawViewModel";
    }
}
