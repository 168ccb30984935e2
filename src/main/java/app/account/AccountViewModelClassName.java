/*
 * Returns a fixed, fully qualified view model class name string.
 */
package app.account;

public final class AccountViewModelClassName {
    public static String getName() {
        return "com.elnetia.android.account.ghaccountregister.account.PribeTixViewModel";
    }
}
