package com.elnetia.android.brimetix;

/**
 * HiltBrimeTixFragment casts its component to this to inject ProviderSelectFragment.
 */
public interface FragmentInjector {
    void injectFragment(ProviderSelectFragment uiFragment);
}
