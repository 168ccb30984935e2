/*
 * Holds the fixed class name string that RadioStreamViewModelKey returns.
 */
package app.viewmodel3;

public final class RadioStreamViewModelName {
    public static String getClassName() {
        return "com.elnetia.plugin.elmelio.viewmodel.RadioStreamViewModel";
    }
}
