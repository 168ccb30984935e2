package com.elnetia.plugin.elmelio.search;

public interface SearchFragmentComponent {
    /**
     * Called once from SearchBaseFragment.injectFragment on first attach.
     */
    void inject(SearchFragment fragment);
}
