/*
 * Returns a fixed, fully qualified class name string for the Tz multi-channel paybill view model.
 */
package lanmenia;

public final class TzMultiChannelPaybillViewModelClassName {
    public static final String getName() {
        return "com.elnetia.android.basepay.ui.viewmodel.TzMultiChannelPaybillViewModel";
    }
}
