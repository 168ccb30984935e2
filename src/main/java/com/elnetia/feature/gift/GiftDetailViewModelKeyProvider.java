package com.elnetia.feature.gift;

import keys.KeyUtils;

import provider.KeyProvider;

public final class GiftDetailViewModelKeyProvider implements KeyProvider {
    /**
     * The key follows the string in GiftDetailViewModelName, not the class itself.
     */
    public static String getViewModelKey() {
        return KeyUtils.buildKey(GiftDetailViewModelName.getViewModelClassName());
    }
}
