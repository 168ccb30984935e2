/*
 * Records and checks, per tab, when highlight data was last fetched, so a caller can skip
 * reloading until an interval has passed; times are kept in shared preferences under keys built
 * from tabKeys.
 */
package app.highlights;

import app.util.SharedPrefs;

public class HighlightUpdateTracker {

    private static final String[] tabKeys = {
            "tab_1", "tab_2", "tab_3"};

    enum LoadState {
        LOADING, EMPTY, ERROR, LOADED
    }

    public static boolean isLightsStale(int tabIndex) {
        long lastUpdateTime = SharedPrefs.getLong("elnetia", "pref_lights_update_time_" + tabKeys[tabIndex], 0L);
        // Math.abs makes a clock set backwards count as elapsed time; the interval defaults to
        // 300000 ms (five minutes) when no value is stored.
        return Math.abs(System.currentTimeMillis() - lastUpdateTime) >= SharedPrefs.getLong("elnetia", "high_lights_update_interval", 300000L);
    }

    public static void saveLightsUpdateTime(int tabIndex, long currentTimeMillis) {
        SharedPrefs.putLong("elnetia", "pref_lights_update_time_" + tabKeys[tabIndex], currentTimeMillis, false);
    }

}
