package com.elnetia.android.brimetix;

/**
 * HiltBrimeTixActivity casts its component to this to inject BrimeTixBaseActivity.
 */
public interface ActivityInjector {
    void injectActivity(BrimeTixBaseActivity uiActivity);
}
