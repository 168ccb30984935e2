package com.elnetia.android.cashoutphase3;

import keys.KeyUtils;

import inject.KeyProvider;

public final class CashOutViewModelKeyProvider implements KeyProvider {
    /**
     * The key comes from the class-name string, not from a class reference.
     */
    public static String getViewModelKey() {
        return KeyUtils.toKey(CashOutQuavoZo.getViewModelClassName());
    }
}
