/*
 * Supplies the fully qualified class name string of the cash-out ViewModel.
 */
package com.elnetia.android.cashoutphase3;

public final class CashOutQuavoZo {
    public static String getViewModelClassName() {
        return "com.elnetia.android.cashoutphase3.CashOutViewModel";
    }
}
