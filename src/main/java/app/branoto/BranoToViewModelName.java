/*
 * Returns a fully qualified class name as a fixed string constant.
 */
package app.branoto;

public final class BranoToViewModelName {

    public static String getName() {
        return "com.elnetia.android.transaction.ui.calendar.viewmodel.BranoToViewModel";
    }
}
