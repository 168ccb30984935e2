package com.elnetia.feature.gift;

import util.KeyUtils;

import provider.KeyProvider;

public final class GiftDetailViewModelKeyProvider implements KeyProvider {
    /**
     * The key follows the string in GiftDetailViewModelName, not the class itself.
     */
    public static String getViewModelKey() {
        return KeyUtils.checkNotNull(GiftDetailViewModelName.getViewModelClassName());
    }
}
