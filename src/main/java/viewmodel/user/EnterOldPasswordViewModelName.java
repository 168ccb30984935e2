/*
 * Supplies one constant, fully qualified view model class name string.
 */
package viewmodel.user;

public final class EnterOldPasswordViewModelName {

    public static String viewModelName() {
        return "com.elnetia.android.user.viewmodel.EnterOldPasswordViewModel";
    }
}
