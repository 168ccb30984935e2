/*
 * Supplies the fully qualified SearchViewModel class name as a fixed string.
 */
package com.elnetia.plugin.elmelio.search;

public final class SearchViewModelClassName {
    public static String getClassName() {
        return "com.elnetia.plugin.elmelio.search.SearchViewModel";
    }
}
