/*
 * Contract through which the generated component injects dependencies into a SearchActivity.
 */
package com.elnetia.plugin.elmelio.search;

public interface SearchActivityComponent {
    void inject(SearchActivity activity);
}
