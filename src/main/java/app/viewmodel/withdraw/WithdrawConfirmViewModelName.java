/*
 * Returns one fixed, fully qualified view-model class name string, unchanged.
 */
package app.viewmodel.withdraw;

public final class WithdrawConfirmViewModelName {
    public static String getClassName() {
        return "com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawConfirmViewModel";
    }
}
