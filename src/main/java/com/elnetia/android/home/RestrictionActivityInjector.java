package com.elnetia.android.home;

/**
 * Implementations fill in the injected fields of RestrictionActivity.
 */
public interface RestrictionActivityInjector {
    void injectRestrictionActivity(RestrictionActivity restrictionActivity);
}
