package com.elnetia.feature.country;

/** Injects the region switch page (its Hilt base calls it; the page has no injected fields). */
public interface Hilt_ChangeRegionRemoteActivity_GeneratedInjector {
    void injectChangeRegionRemoteActivity(ChangeRegionRemoteActivity activity);
}
