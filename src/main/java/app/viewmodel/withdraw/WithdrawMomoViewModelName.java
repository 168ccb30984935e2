/*
 * Returns one fixed, fully qualified view-model class name string.
 */
package app.viewmodel.withdraw;

public final class WithdrawMomoViewModelName {
    public static String getClassName() {
        return "com.elnetia.android.payment.withdraw.presentation.viewmodel.WithdrawMomoViewModel";
    }
}
