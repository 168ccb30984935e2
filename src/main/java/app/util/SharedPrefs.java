/*
 * Reads and writes the app's private preference files by name, so callers pass a file name and key
 * instead of holding a SharedPreferences object. Overloads without a Context reach the same files
 * through the Application. Every typed setter builds one editor change and hands it to write,
 * which either commits it or applies it. save and put accept any value and choose the typed setter
 * by its runtime class. clearAll finds every file on disk and clears each one in turn, waiting for
 * each.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.elnetia.android.App;

import java.io.File;

/**
 * Static access to the app's SharedPreferences files, each named by the caller. Writes are
 * applied in the background unless {@code commit} is true, which writes synchronously. Methods
 * without a Context use the Application.
 */
@SuppressLint("ApplySharedPref")
public final class SharedPrefs {

    private SharedPrefs() {
    }

    /**
     * Android returns the same file for a given name from any Context of the app, so this and the
     * Context overload read and write the same data.
     */
    public static SharedPreferences getPrefs(String file) {
        return getPrefs(App.getInstance(), file);
    }

    public static SharedPreferences getPrefs(Context context, String file) {
        // MODE_PRIVATE keeps the file readable and writable only by this app.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Both paths update the in-memory values at once, so a read straight after sees the new value.
     * commit blocks until the disk write finishes and its success result is dropped. apply returns
     * at once and writes to disk later.
     */
    private static void write(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    // String

    public static String getString(String file, String key, String defValue) {
        return getPrefs(file).getString(key, defValue);
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return getPrefs(context, file).getString(key, defValue);
    }

    public static void putString(String file, String key, String value) {
        putString(file, key, value, false);
    }

    public static void putString(String file, String key, String value, boolean commit) {
        write(getPrefs(file).edit().putString(key, value), commit);
    }

    public static void putString(Context context, String file, String key, String value) {
        putString(context, file, key, value, false);
    }

    public static void putString(Context context, String file, String key, String value, boolean commit) {
        write(getPrefs(context, file).edit().putString(key, value), commit);
    }

    // boolean

    public static boolean getBoolean(String file, String key, boolean defValue) {
        return getPrefs(file).getBoolean(key, defValue);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return getPrefs(context, file).getBoolean(key, defValue);
    }

    public static void putBoolean(String file, String key, boolean value) {
        putBoolean(file, key, value, false);
    }

    public static void putBoolean(String file, String key, boolean value, boolean commit) {
        write(getPrefs(file).edit().putBoolean(key, value), commit);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        // The Context overloads for boolean, int and long always apply, because they take no
        // commit flag; callers that need a blocking write use the file-only form with commit true.
        write(getPrefs(context, file).edit().putBoolean(key, value), false);
    }

    // int

    public static int getInt(String file, String key, int defValue) {
        return getPrefs(file).getInt(key, defValue);
    }

    public static int getInt(Context context, String file, String key, int defValue) {
        return getPrefs(context, file).getInt(key, defValue);
    }

    public static void putInt(String file, String key, int value) {
        putInt(file, key, value, false);
    }

    public static void putInt(String file, String key, int value, boolean commit) {
        write(getPrefs(file).edit().putInt(key, value), commit);
    }

    public static void putInt(Context context, String file, String key, int value) {
        write(getPrefs(context, file).edit().putInt(key, value), false);
    }

    // long

    public static long getLong(String file, String key, long defValue) {
        return getPrefs(file).getLong(key, defValue);
    }

    public static long getLong(Context context, String file, String key, long defValue) {
        return getPrefs(context, file).getLong(key, defValue);
    }

    public static void putLong(String file, String key, long value) {
        putLong(file, key, value, false);
    }

    public static void putLong(String file, String key, long value, boolean commit) {
        write(getPrefs(file).edit().putLong(key, value), commit);
    }

    public static void putLong(Context context, String file, String key, long value) {
        write(getPrefs(context, file).edit().putLong(key, value), false);
    }

    // float

    public static float getFloat(String file, String key, float defValue) {
        return getPrefs(file).getFloat(key, defValue);
    }

    public static void putFloat(String file, String key, float value) {
        putFloat(file, key, value, false);
    }

    public static void putFloat(String file, String key, float value, boolean commit) {
        write(getPrefs(file).edit().putFloat(key, value), commit);
    }

    // any supported type (String, Boolean, Integer, Long, Float); null removes the key

    public static void save(String file, String key, Object value) {
        save(file, key, value, false);
    }

    public static void save(String file, String key, Object value, boolean commit) {
        write(put(getPrefs(file).edit(), key, value), commit);
    }

    public static void put(Context context, String file, String key, Object value) {
        write(put(getPrefs(context, file).edit(), key, value), false);
    }

    /**
     * The checks run in a fixed order: null removes the key, then Boolean, Integer, Long and Float
     * map to their typed setters.
     */
    private static SharedPreferences.Editor put(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            return editor.remove(key);
        } else if (value instanceof Boolean) {
            return editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            return editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            return editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            return editor.putFloat(key, (Float) value);
        }
        // Any other type is stored as its toString text; a Double 1.5, for example, becomes the
        // string "1.5". Reading that key back with getFloat then throws ClassCastException, so it
        // must be read with getString.
        return editor.putString(key, value.toString());
    }

    // removal

    public static void remove(String file, String key) {
        // Removal always uses apply, so the key vanishes from memory at once but may still be on
        // disk if the process dies before the write.
        write(getPrefs(file).edit().remove(key), false);
    }

    public static void clear(String file) {
        // Clearing always commits, so clearAll returns only after every file has been emptied on
        // disk.
        write(getPrefs(file).edit().clear(), true);
    }

    /**
     * Clears every preferences file of the app, synchronously.
     */
    public static void clearAll() {
        Context context = App.getInstance();
        // Android keeps each preference file as name.xml in this default folder under the app's
        // data directory.
        File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        String[] names = dir.list();
        // dir.list() gives null when the folder does not exist, which is the case before any
        // preference has been written, or when it cannot be read.
        if (names == null) {
            return;
        }
        for (String name : names) {
            // Entries that do not end in .xml are skipped.
            if (name.endsWith(".xml")) {
                // Cutting off the four characters of ".xml" turns "user.xml" into "user", the file
                // name that getSharedPreferences expects.
                clear(name.substring(0, name.length() - 4));
            }
        }
    }
}
