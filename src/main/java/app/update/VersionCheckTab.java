/*
 * Each tab names two key strings for automatic new-version checks: when it last checked and the
 * interval in hours. The constructor takes the timestamp key first.
 */
package app.update;

public enum VersionCheckTab {
    HOME_TAB("home_tab_last_auto_check_new_version_timestamp", "home_tab_auto_check_new_version_interval_in_hour"),
    ME_TAB("me_tab_last_auto_check_new_version_timestamp", "me_tab_auto_check_new_version_interval_in_hour");
    
    private final String intervalKey;
    private final String timestampKey;

    private VersionCheckTab(String timestampKey, String intervalKey) {
        this.timestampKey = timestampKey;
        this.intervalKey = intervalKey;
    }

    public final String getIntervalKey() {
        return this.intervalKey;
    }

    public final String getTimestampKey() {
        return this.timestampKey;
    }
}
