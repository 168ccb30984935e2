/*
 * Returns one fixed, fully qualified view-model class name string.
 */
package app.viewmodel.melvario;

public final class VerifyResetPinViewModelName {
    public static String getClassName() {
        return "com.elnetia.android.melvario.viewModel.VerifyResetPinViewModel";
    }
}
