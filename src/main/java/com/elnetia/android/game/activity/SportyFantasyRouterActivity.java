/*
 * Dispatches on the launch intent's action and handles only "destination_login", through the
 * inherited openLoginDestination; any other action is just logged under a fixed tag. It finishes
 * in every case.
 */
package com.elnetia.android.game.activity;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

import logging.Logger;

public final class SportyFantasyRouterActivity extends SportyFantasyBaseActivity {
    public static final Companion companion = new Companion(null);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String action = getIntent().getAction();
        // The hash check comes before equals, so only the exact string matches. A null action goes
        // to the logging branch; for example, "destination_login" opens login, while "open" is
        // logged.
        if (action != null && action.hashCode() == -1294150664 && action.equals("destination_login")) {
            openLoginDestination();
        } else {
            Logger.tag("SB_SPORTY_FANTASY").log("unsupported action: " + getIntent().getAction());
        }
        finish();
    }

    /**
     * An empty holder; the constructor that takes a marker only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
