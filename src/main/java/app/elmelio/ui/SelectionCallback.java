/*
 * Callback that reports a selection's finished and empty flags, and a resulting SportConfig.
 */
package app.elmelio.ui;

import app.jalvedor.BetSelection2;

import app.elmelio.rules.SportConfig;

public interface SelectionCallback {
    void updateState(boolean finished, boolean empty, BetSelection2 selection);
    void onResult(SportConfig config);
}
