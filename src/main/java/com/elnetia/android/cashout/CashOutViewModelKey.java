package com.elnetia.android.cashout;

import at.c_2;

public final class CashOutViewModelKey implements ou.a_2 {
    /**
     * The key is derived from the view model class name string.
     */
    public static String getViewModelKey() {
        return c_2.d(CashOutQuavoZo.getViewModelClassName());
    }
}
