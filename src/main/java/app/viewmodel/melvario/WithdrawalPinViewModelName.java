/*
 * Returns one fixed, fully qualified view-model class name string.
 */
package app.viewmodel.melvario;

public final class WithdrawalPinViewModelName {
    public static String getClassName() {
        return "com.elnetia.android.melvario.viewModel.WithdrawalPinViewModel";
    }
}
