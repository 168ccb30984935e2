/*
 * Returns a fixed, fully qualified class name string for the multi-channel mobile money deposit
 * view model.
 */
package lanmenia;

public final class MultiChannelMobileMoneyDepositViewModelClassName {
    public static final String getName() {
        return "com.elnetia.android.basepay.ui.viewmodel.MultiChannelMobileMoneyDepositViewModel";
    }
}
