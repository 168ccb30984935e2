/*
 * Returns a fixed, fully qualified class name string for the ads view model.
 */
package lanmenia;

public final class AdsViewModelClassName {
    public static final String getName() {
        return "com.elnetia.android.basepay.ui.viewmodel.AdsViewModel";
    }
}
