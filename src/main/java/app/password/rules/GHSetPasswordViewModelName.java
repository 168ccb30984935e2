/*
 * Returns one fixed, fully qualified view-model class name string.
 */
package app.password.rules;

public final class GHSetPasswordViewModelName {

    public static String getClassName() {
        return "com.elnetia.android.account.ghaccountregister.password.GHSetPasswordViewModel";
    }
}
