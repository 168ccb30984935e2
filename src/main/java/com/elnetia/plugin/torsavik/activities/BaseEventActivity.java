package com.elnetia.plugin.torsavik.activities;

/**
 * Base of the Instant Virtuals match list page: the game's base, injected with the base's members.
 */
public abstract class BaseEventActivity extends TorsaVikBaseActivity {

    @Override
    protected void inject() {
        super.inject();
        ((TorsaVikBaseActivityInjector) generatedComponent()).injectTorsaVikBaseActivity(this);
    }
}
