/*
 * Returns INTAuthViewModelName's string after passing it through KeyUtils.checkNotNull, as this
 * screen's view-model key.
 */
package com.elnetia.android.account.international;

import util.KeyUtils;
import provider.KeyProvider;

public final class INTAuthViewModelKey implements KeyProvider {
    public static String getViewModelKey() {
        return KeyUtils.checkNotNull(INTAuthViewModelName.getViewModelName());
    }
}
