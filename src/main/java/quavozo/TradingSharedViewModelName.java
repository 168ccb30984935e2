/*
 * Holds a fixed fully qualified class name, returned unchanged on every call.
 */
package quavozo;

public final class TradingSharedViewModelName {
    public static String getClassName() {
        return "com.elnetia.android.payment.common.presentation.viewmodel.TradingSharedViewModel";
    }
}
