package com.elnetia.android.game.activity;

/** Base of the Sporty Fantasy routers: opens the app's log-in for the signed-out user. */
public abstract class SportyFantasyBaseActivity extends BaseGameActivity {
    protected void openLoginDestination() {
        accountHelper.demandAccount(this, null);
    }
}
