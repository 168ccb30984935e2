/*
 * Returns one fixed, fully qualified view-model class name string.
 */
package app.viewmodel.depositmomo;

public final class DepositMomoViewModelName {
    public static String getClassName() {
        return "com.elnetia.android.payment.deposit.presentation.viewmodel.DepositMomoViewModel";
    }
}
