/*
 * Returns a fixed, fully qualified class name string for the common paybill view model.
 */
package lanmenia;

public final class CommonPaybillViewModelClassName {
    public static final String getName() {
        return "com.elnetia.android.basepay.ui.viewmodel.CommonPaybillViewModel";
    }
}
