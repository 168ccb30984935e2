/*
 * Reads and writes per-user game settings in the "gameData" preference store. Each key is prefixed
 * with the user id from UserSessionStorage, so users sharing a device keep separate values. Both
 * toggles default to true when nothing is stored.
 */
package com.velravio.sportysoccer.storage;

import android.content.Context;

import com.velravio.commons.tw_commons.utils.BaseStorage;
import com.velravio.commons.tw_commons.utils.PreferenceUtils;

public class GameDataStorage extends BaseStorage {

    public static boolean getVibrationToggle(Context context) {
        return PreferenceUtils.getBoolean(context, "gameData", UserSessionStorage.getOpenNetUserId(context) + "toggle_vibration", true);
    }

    public static void setVibrationToggle(boolean value, Context context) {
        PreferenceUtils.putBoolean(context, "gameData", UserSessionStorage.getOpenNetUserId(context) + "toggle_vibration", value, false);
    }

    public static boolean getSoundToggle(Context context) {
        return PreferenceUtils.getBoolean(context, "gameData", UserSessionStorage.getOpenNetUserId(context) + "toggle_sound", true);
    }

    public static void setSoundToggle(boolean value, Context context) {
        PreferenceUtils.putBoolean(context, "gameData", UserSessionStorage.getOpenNetUserId(context) + "toggle_sound", value, false);
    }

    /**
     * Stores the current wall-clock time in milliseconds, not a value passed in by the caller.
     */
    public static void setPracticeRealMoneyDialogTimestamp(Context context) {
        PreferenceUtils.putLong(context, "gameData", UserSessionStorage.getOpenNetUserId(context) + "practice_real_money_dialog_timestamp", System.currentTimeMillis(), false);
    }

    /**
     * Returns -1 when no timestamp has been stored for the current user.
     */
    public static long getPracticeRealMoneyDialogTimestamp(Context context ) {
        return PreferenceUtils.getLong(context, "gameData", UserSessionStorage.getOpenNetUserId(context) + "practice_real_money_dialog_timestamp",  -1L);
    }
}
