package app.notification2;

import android.content.Context;

import app.util.SharedPrefs;

/**
 * Stores the Wi-Fi auto-update flag in the "elnetia" preferences.
 */
public class WifiAutoUpdateSettings {
    /**
     * Always returns false.
     */
    public static boolean isWifiAutoUpdateOn(Context context) {
        return false;
    }

    public static void setWifiAutoUpdateOn(Context context, boolean wifiAutoUpdateOn) {
        SharedPrefs.putBoolean(context, "elnetia", "wifi_auto_update_on", wifiAutoUpdateOn);
    }
}
