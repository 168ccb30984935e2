package com.elnetia.plugin.elmelio.search;

import keys.KeyUtils;
import providers.KeyProvider;

public final class SearchViewModelKeyProvider implements KeyProvider {
    public static String getKey() {
        // Changing the class-name string changes this key.
        return KeyUtils.keyOf(SearchViewModelClassName.getClassName());
    }
}
