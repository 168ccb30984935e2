/*
 * Single-method callback that receives a UiState whenever a notifier publishes one.
 */
package ui.lobby;

import app.dialog2.UiState;

public interface ConfigListener {
    void onConfigChanged(UiState config);
}
