/*
 * Holds ConfigListener objects and pushes UiState values to all of them; subclasses supply the
 * current value through getConfig.
 */
package ui.lobby;

import app.dialog2.UiState;

import java.util.ArrayList;

@Deprecated
public abstract class ConfigNotifier {
    private final ArrayList<ConfigListener> listeners = new ArrayList<>();

    public void notifyListeners(UiState config) {
        for (ConfigListener listener : listeners) {
            listener.onConfigChanged(config);
        }
    }

    public void addListener(ConfigListener listener) {
        if (!listeners.contains(listener)) {
            // A new listener gets the current config at once, if there is one, before it is
            // registered; duplicates are ignored.
            if (getConfig() != null) {
                listener.onConfigChanged(getConfig());
            }
            listeners.add(listener);
        }
    }

    public void removeListener(ConfigListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public abstract UiState getConfig();
}
