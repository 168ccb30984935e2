/*
 * Holds the fixed class name string that HomePageBroadcastViewModelKey returns.
 */
package app.viewmodel3;

public final class HomePageBroadcastViewModelName {
    public static String getClassName() {
        return "com.elnetia.plugin.elmelio.viewmodel.HomePageBroadcastInfoViewModel";
    }
}
