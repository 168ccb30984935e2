/*
 * Returns a fixed, fully qualified class name string for the Tz mobile money withdraw view model.
 */
package lanmenia;

public final class TzMobileMoneyWithdrawViewModelClassName {
    public static final String getName() {
        return "com.elnetia.android.basepay.ui.viewmodel.TzMobileMoneyWithdrawViewModel";
    }
}
