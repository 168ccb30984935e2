/*
 * Returns a fixed, fully qualified class name string for the common mobile money withdraw view
 * model.
 */
package lanmenia;

public final class CommonMobileMoneyWithdrawViewModelClassName {
    public static final String getName() {
        return "com.elnetia.android.basepay.ui.viewmodel.CommonMobileMoneyWithdrawViewModel";
    }
}
