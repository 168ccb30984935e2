/*
 * Returns the SearchViewModel class name as its key, passed through KeyUtils.checkNotNull.
 */
package com.elnetia.plugin.elmelio.search;

import util.KeyUtils;
import provider.KeyProvider;

public final class SearchViewModelKeyProvider implements KeyProvider {
    public static String getKey() {
        return KeyUtils.checkNotNull(SearchViewModelClassName.getClassName());
    }
}
