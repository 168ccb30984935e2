package com.elnetia.feature.me;

/** Hilt_MeFragment.inject() calls this on the fragment component, once per fragment. */
public interface MeFragment_GeneratedInjector {
    void injectMeFragment(MeFragment meFragment);
}
