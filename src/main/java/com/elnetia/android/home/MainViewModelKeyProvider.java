/*
 * Returns MainViewModel's class name as a key, passed through KeyUtils.checkNotNull before use.
 */
package com.elnetia.android.home;

import util.KeyUtils;
import provider.KeyProvider;

public final class MainViewModelKeyProvider implements KeyProvider {
    public static String getMainViewModelKey() {
        return KeyUtils.checkNotNull(MainViewModelClassName.getMainViewModelClassName());
    }
}
