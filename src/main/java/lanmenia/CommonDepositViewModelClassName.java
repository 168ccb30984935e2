/*
 * Returns a fixed, fully qualified class name string for the common deposit view model.
 */
package lanmenia;

public final class CommonDepositViewModelClassName {
    public static final String getName() {
        return "com.elnetia.android.basepay.ui.viewmodel.CommonDepositViewModel";
    }
}
