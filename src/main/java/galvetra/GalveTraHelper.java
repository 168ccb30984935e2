package galvetra;

import app.util.SharedPrefs;

import com.elnetia.android.App;

/**
 * Keeps the swipe-bet preference (the JSON of preferred leagues, markets and odds filter) in the
 * "galvetra" preferences file.
 */
public final class GalveTraHelper {

    private static final String PREFS = "galvetra";
    private static final String KEY_SETTING = "setting";

    private GalveTraHelper() {
    }

    /** The preferences can be used once the application is up. */
    public static boolean isInitialized() {
        return App.getInstance() != null;
    }

    public static void saveSetting(String setting) {
        SharedPrefs.putString(PREFS, KEY_SETTING, setting);
    }

    public static void clear() {
        SharedPrefs.getPrefs(PREFS).edit().remove(KEY_SETTING).apply();
    }
}
