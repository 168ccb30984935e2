/*
 * Returns a fixed, fully qualified class name string for the common mobile money deposit view
 * model.
 */
package lanmenia;

public final class CommonMobileMoneyDepositViewModelClassName {
    public static final String getName() {
        return "com.elnetia.android.basepay.ui.viewmodel.CommonMobileMoneyDepositViewModel";
    }
}
