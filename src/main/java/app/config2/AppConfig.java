/*
 * Holds fixed build-identity strings and a channel value that loadChannel reads from default
 * shared preferences, falls back to a fixed default and writes back, so later reads find it set.
 */
package app.config2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class AppConfig {
    private static String channel;

    /**
     * Before loadChannel has run, or if it threw, channel is null and the fixed default is
     * returned.
     */
    public static String getChannel() {
        return TextUtils.isEmpty(channel) ? "elnetia" : channel;
    }

    public static String getBrand() {
        return "elnetia";
    }

    public static String getVersionName() {
        return String.valueOf("1.21.50");
    }

    public static String getVersionCode() {
        return String.valueOf("1021050");
    }

    @SuppressLint("ApplySharedPref")
    public static void loadChannel(Context context) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // The current in-memory value is the read fallback, so on a first run with nothing
            // stored it stays null and takes the default below.
            channel = sp.getString("elnetia_channel", channel);
            if (TextUtils.isEmpty(channel)) {
                channel = "elnetia";
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("elnetia_channel", channel);
            // commit writes synchronously, so the resolved value is already stored when this
            // method returns.
            editor.commit();
        } catch (Exception e) {
            timber.log.Timber.tag("SB_COMMON").e(e);
        }
    }
}
