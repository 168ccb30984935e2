/*
 * Hands the launch intent's extras to the agent, then finishes at once, so it never stays on
 * screen.
 */
package com.elnetia.android.game.activity;

import android.os.Bundle;

import agent.Agent;

public final class SportyFantasyMainPageDummyActivity extends BaseGameActivity {
    /**
     * Must be assigned before onCreate runs, because onCreate calls handle on it directly.
     */
    public Agent agent;

    public final Agent getAgent() {
        Agent agent = this.agent;
        if (agent != null) {
            return agent;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getExtras can be null when the intent carries no extras.
        getAgent().handle(getIntent().getExtras());
        finish();
    }
}
