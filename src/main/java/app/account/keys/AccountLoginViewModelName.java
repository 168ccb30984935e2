/*
 * Returns a fixed, fully qualified class name that AccountLoginViewModelKey uses as its key.
 */
package app.account.keys;

public final class AccountLoginViewModelName {
    public static String getClassName() {
        return "com.elnetia.android.account.viewmodel.AccountLoginViewModel";
    }
}
