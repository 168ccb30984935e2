/*
 * Singleton holding DataStore preference keys for three boolean flags and a constant count.
 */
package tvconfig;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public final class TvNotificationFlags {
    public static final TvNotificationFlags instance = new TvNotificationFlags();

    /**
     * Returns the key for the enable flag; the show and pop-window keys are private to this class.
     */
    public final Preferences.Key<Boolean> getTvNotificationEnable() {
        return tvNotificationEnableKey;
    }

    private static final Preferences.Key<Boolean> tvNotificationShowKey;
    private static final Preferences.Key<Boolean> popWindowShowKey;
    private static final Preferences.Key<Boolean> tvNotificationEnableKey;
    public static final int maxNotifications = 8;

    private TvNotificationFlags() {
    }

    static {
        // These strings are the names under which the values are stored, so changing one makes
        // earlier stored values unreadable under the new key.
        tvNotificationShowKey = PreferencesKeys.booleanKey("sporty_tv_notification_show");
        popWindowShowKey = PreferencesKeys.booleanKey("sporty_pop_window_show");
        tvNotificationEnableKey = PreferencesKeys.booleanKey("sporty_tv_notification_enable");
    }
}
