/*
 * Returns a fixed, fully qualified class name string for the Tz multi-channel mobile money
 * withdraw view model.
 */
package lanmenia;

public final class TzMultiChannelMobileMoneyWithdrawViewModelClassName {
    public static final String getName() {
        return "com.elnetia.android.basepay.ui.viewmodel.TzMultiChannelMobileMoneyWithdrawViewModel";
    }
}
