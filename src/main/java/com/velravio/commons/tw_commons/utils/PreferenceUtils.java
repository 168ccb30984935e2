package com.velravio.commons.tw_commons.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 本地数据持久化存储工具类，参考 SharedPreferences 使用，默认同步保存本地
 */
@SuppressLint("ApplySharedPref")
public class PreferenceUtils {

    /**
     * @param context   上下文
     * @param storeName 存储名称
     * @param key       存储 key
     * @param value     存储 value
     */
    public static void putString(Context context,
                                 String storeName,
                                 String key,
                                 String value) {

        // This overload defaults to commit, which blocks the calling thread until the value is on
        // disk.
        putString(context, storeName, key, value, true);
    }

    /**
     * @param context   上下文
     * @param storeName 存储名称
     * @param key       存储 key
     * @param value     存储 value
     */
    public static void putBoolean(Context context,
                                  String storeName,
                                  String key,
                                  boolean value) {

        // This also defaults to a synchronous commit.
        putBoolean(context, storeName, key, value, true);
    }

    /**
     * @param context    上下文
     * @param storeName  存储名称
     * @param key        存储 key
     * @param value      存储 value
     * @param syncCommit 为 true 时用 commit 同步保存，否则用 apply 异步提交
     */
    public static void putString(Context context,
                                 String storeName,
                                 String key,
                                 String value,
                                 boolean syncCommit) {

        // Apply updates the in-memory copy at once and writes to disk in the background. Commit
        // does both before returning.
        if (syncCommit) {
            get(context, storeName).edit().putString(key, value).commit();
        } else {
            get(context, storeName).edit().putString(key, value).apply();
        }
    }

    /**
     * @param context    上下文
     * @param storeName  存储名称
     * @param key        存储 key
     * @param value      存储 value
     * @param syncCommit 为 true 时用 commit 同步保存，否则用 apply 异步提交
     */
    public static void putBoolean(Context context,
                                  String storeName,
                                  String key,
                                  boolean value,
                                  boolean syncCommit) {

        if (syncCommit) {
            get(context, storeName).edit().putBoolean(key, value).commit();
        } else {
            get(context, storeName).edit().putBoolean(key, value).apply();
        }
    }

    /**
     * 不建议使用 PutLong 方法
     *
     * @param context   上下文
     * @param storeName 存储名称
     * @param key       存储 key
     * @param value     存储 value
     */
    @Deprecated
    public static void putLong(Context context,
                               String storeName,
                               String key,
                               long value) {

        // Deprecated, but it still writes through a synchronous commit by default.
        putLong(context, storeName, key, value, true);
    }

    /**
     * 不建议使用 PutLong 方法
     *
     * @param context    上下文
     * @param storeName  存储名称
     * @param key        存储 key
     * @param value      存储 value
     * @param syncCommit 为 true 时用 commit 同步保存，否则用 apply 异步提交
     */
    @Deprecated
    public static void putLong(Context context,
                               String storeName,
                               String key,
                               long value,
                               boolean syncCommit) {

        if (syncCommit) {
            get(context, storeName).edit().putLong(key, value).commit();
        } else {
            get(context, storeName).edit().putLong(key, value).apply();
        }
    }

    public static String getString(Context context,
                                   String storeName,
                                   String key,
                                   String defaultValue) {

        // The default is returned only when the key is absent. A key holding another type throws
        // ClassCastException.
        return get(context, storeName).getString(key, defaultValue);
    }

    public static boolean getBoolean(Context context,
                                     String storeName,
                                     String key,
                                     boolean defaultValue) {

        // As with strings, a key stored under a different type throws ClassCastException instead
        // of returning the default.
        return get(context, storeName).getBoolean(key, defaultValue);
    }

    /**
     * 不建议使用 GetLong 方法
     *
     * @param context      上下文
     * @param storeName    存储名称
     * @param key          存储 key
     * @param defaultValue 获取失败默认返回值
     */
    @Deprecated
    public static long getLong(Context context,
                               String storeName,
                               String key,
                               long defaultValue) {

        // A value stored with putString or putBoolean under this key throws ClassCastException
        // here.
        return get(context, storeName).getLong(key, defaultValue);
    }

    /**
     * The same name always resolves to the same preference file. MODE_PRIVATE keeps it readable
     * only by this app.
     */
    public static SharedPreferences get(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Values are file names on disk. Changing one points existing callers at a new, empty file and
     * leaves the stored data behind.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Name {
        String FLEXIBET = "flexibet_sp";
        String SETTINGS = "Settings";
        String OPEN_BETS = "open_bets";
        String COM_ELNETIA_PREFS = "com.elnetia.prefs";
        String KEY = "com.elnetia.key";
        String PAYMENT = "sporty_payment";
        String PROMOTION = "promotion";
        String WINNING_MANAGER = "WinningManager";
        String MY_FAVORITE = "my_favorite";
        String BET = "user_accept_change";
        /**
         * Reads and writes under different names never see each other, even with the same key.
         */
        String DEFAULT = "elnetia";
        String SUSPEND_EVENT_CHANGE = "suspend_event_change";
        String SWIPE_BET = "swipe_bet";
        String GIFT_GRAB = "gift_grab";
        String SHOW_BALANCE = "show_balance";
        String CUSTOM_COUNTRY = "custom_country";
        String FEATURES = "features";
        String GIFT = "gift_use";
        String ACCOUNT = "accountHelper";
        String BO_CONFIG = "BOConfig";
        String SPORTY_BANK = "sporty_bank";
        String SPORTY_PIN = "sporty_pin";
        String SPORTY_BANK_FAILED_BVN = "sporty_bank_failed_bvn";
        String BONUS = "BonusConfig";
        String CRASH_COUNTER = "crash_counter";
        String SPORTY_ANALYTICS = "sporty_analytics";
        String ROULETTE = "roulette";
        String USER_SESSION = "userSession";
        String GAME_SESSION = "gameSession";
        String GAME_DATA = "gameData";
        String VERSION_CHECK = "SKIP_CHECK_VERSION";
        String COUNTRY = "com.elnetia.android.country.CountryManager";
        String ODDS_CHANGE = "odds_change";
        String SEARCH = "SearchActivity";
        String ALERT_BANNER = "alert_banner";
        String SPORTY_SIM_NOTIFY_BADGE = "sporty_sim_notify_badge";
        String SHOW_SIMULATE_DIALOG = "simulate_dialog";
        String INSTANT_WIN_STORAGE = "torsaVikStorage";
    }
}
