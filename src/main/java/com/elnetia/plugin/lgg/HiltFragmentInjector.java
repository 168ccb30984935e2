package com.elnetia.plugin.lgg;

/**
 * TalroToFragment casts its generated component to this to inject itself.
 */
public interface HiltFragmentInjector {

    void injectFragment(HiltFragmentHelper hiltFragmentHelper);
}
