/*
 * Provides the cash-out ViewModel key: CashOutQuavoZo's class name, passed through
 * KeyUtils.checkNotNull.
 */
package com.elnetia.android.cashoutphase3;

import util.KeyUtils;

import provider.KeyProvider;

public final class CashOutViewModelKeyProvider implements KeyProvider {
    public static String getViewModelKey() {
        return KeyUtils.checkNotNull(CashOutQuavoZo.getViewModelClassName());
    }
}
