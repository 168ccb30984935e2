package com.elnetia.android.account.international;

import providerkeys.KeyUtils;
import providers.KeyProvider;

public final class INTAuthViewModelKey implements KeyProvider {
    /**
     * The key is derived from the view-model name, so renaming that string changes the key.
     */
    public static String getViewModelKey() {
        return KeyUtils.toKey(INTAuthViewModelName.getViewModelName());
    }
}
