package com.elnetia.plugin.torsavik.activities;

/**
 * A page of the Instant Virtuals game opened from the match page (open bets): the game's base,
 * injected with the base's members.
 */
public abstract class TorsaVikPageActivity extends TorsaVikBaseActivity {

    @Override
    protected void inject() {
        super.inject();
        ((TorsaVikBaseActivityInjector) generatedComponent()).injectTorsaVikBaseActivity(this);
    }
}
