/*
 * Returns a fixed, fully qualified class name that FindAccountViewModelKey uses as its key.
 */
package app.account.keys;

public final class FindAccountViewModelName {
    public static String getClassName() {
        return "com.elnetia.android.account.viewmodel.FindAccountViewModel";
    }
}
