/*
 * Holds the fixed class name string that ShareWinViewModelKey returns.
 */
package app.viewmodel3;

public final class ShareWinViewModelName {
    public static String getClassName() {
        return "com.elnetia.plugin.elmelio.viewmodel.ShareWinViewModel";
    }
}
