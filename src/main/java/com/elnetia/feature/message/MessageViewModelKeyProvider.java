package com.elnetia.feature.message;

import util.KeyUtils;

import provider.KeyProvider;

public final class MessageViewModelKeyProvider implements KeyProvider {
    /**
     * The key follows the string in MessageViewModelKey, not the class itself.
     */
    public static String getViewModelKey() {
        return KeyUtils.checkNotNull(MessageViewModelKey.getViewModelClassName());
    }
}
