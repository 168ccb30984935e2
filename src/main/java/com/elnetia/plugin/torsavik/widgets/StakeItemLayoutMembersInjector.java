/*
 * Writes the injected TorsaVikState straight into StakeItemLayout's package-private stakeLimits
 * field, with no setter involved.
 */
package com.elnetia.plugin.torsavik.widgets;

import app.torsavik.ticket.TorsaVikState;

public final class StakeItemLayoutMembersInjector {
    public static void injectStakeLimits(StakeItemLayout stakeItemLayout, TorsaVikState torsaVikState) {
        stakeItemLayout.stakeLimits = torsaVikState;
    }
}
