/*
 * Supplies the fully qualified view-model class name that CashOutViewModelKey returns.
 */
package com.elnetia.android.cashout;

public final class CashOutQuavoZo {
    public static String getViewModelClassName() {
        return "com.elnetia.android.cashout.CashOutViewModel";
    }
}
