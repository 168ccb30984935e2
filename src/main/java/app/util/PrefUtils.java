package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnetia.android.App;

/**
 * String values kept in the app's private preference files, each file named by its caller.
 */
public final class PrefUtils {
    private PrefUtils() {
    }

    private static SharedPreferences prefs(String fileName) {
        return App.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(String fileName, String key, String defaultValue) {
        return prefs(fileName).getString(key, defaultValue);
    }

    public static void putString(String fileName, String key, String value) {
        prefs(fileName).edit().putString(key, value).apply();
    }
}
