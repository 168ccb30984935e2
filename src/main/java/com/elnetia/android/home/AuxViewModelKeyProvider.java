/*
 * Returns the aux view-model class name as a key, passed through KeyUtils.checkNotNull before it
 * is returned.
 */
package com.elnetia.android.home;

import keys.KeyUtils;
import providers.KeyProvider;

public final class AuxViewModelKeyProvider implements KeyProvider {
    public static String getAuxViewModelKey() {
        return KeyUtils.checkNotNull(AuxViewModelClassName.getAuxViewModelClassName());
    }
}
