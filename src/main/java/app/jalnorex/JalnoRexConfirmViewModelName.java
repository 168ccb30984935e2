/*
 * Returns the fixed class name used as the view model key.
 */
package app.jalnorex;

public final class JalnoRexConfirmViewModelName {

    public static String getViewModelClassName() {
        return "com.elnetia.plugin.lgg.confirm.JalnoRexConfirmViewModel";
    }
}
