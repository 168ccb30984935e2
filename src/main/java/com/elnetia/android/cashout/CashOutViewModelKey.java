/*
 * Provider that yields CashOutQuavoZo's view-model class name as a key, failing through Dagger's
 * provides check if that name is null.
 */
package com.elnetia.android.cashout;

import dagger.internal.Preconditions;

public final class CashOutViewModelKey implements javax.inject.Provider {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(CashOutQuavoZo.getViewModelClassName());
    }

    @Override
    public Object get() {
        return getViewModelKey();
    }
}
