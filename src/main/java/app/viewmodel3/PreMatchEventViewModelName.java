/*
 * Holds the fixed class name string that PreMatchEventViewModelKey returns.
 */
package app.viewmodel3;

public final class PreMatchEventViewModelName {
    public static String getClassName() {
        return "com.elnetia.plugin.elmelio.viewmodel.PreMatchEventViewModel";
    }
}
