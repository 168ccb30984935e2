package com.elnetia.plugin.torsavik.widgets;

import app.torsavik.ticket.TorsaVikState;

import dagger.MembersInjector;

public final class StakeItemLayoutMembersInjector implements MembersInjector<StakeItemLayout> {
    /**
     * Sets stakeLimits, which bindData needs to build the input filter and hint.
     */
    public static void injectStakeLimits(StakeItemLayout stakeItemLayout, TorsaVikState torsaVikState) {
        stakeItemLayout.stakeLimits = torsaVikState;
    }
}
