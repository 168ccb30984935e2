/*
 * Returns a fixed, fully qualified class name string for the withdraw confirm view model.
 */
package lanmenia;

public final class CommonWithdrawConfirmViewModelClassName {
    public static final String getName() {
        return "com.elnetia.android.basepay.ui.viewmodel.CommonWithdrawConfirmViewModel";
    }
}
