/*
 * Reads and writes per-user game settings in the "gameData" preferences. Each key is prefixed with
 * the OpenNet user id from UserSessionPrefs, so each stored user id gets separate values.
 */
package app.game.prefs;

import app.util.SharedPrefs;

import app.util3.PrefsWriter;

public class GamePrefs extends PrefsWriter {

    /**
     * With no stored user id the prefix is empty, so keys fall back to the bare names shared by
     * every session without an id.
     */
    private static String getKeyPrefix() {
        return UserSessionPrefs.getOpenNetUserId();
    }

    /**
     * Sound, and likewise vibration, default to on until a value is stored.
     */
    public static boolean isSoundEnabled() {
        return SharedPrefs.getBoolean("gameData", getKeyPrefix() + "toggle_sound", true);
    }

    public static void setSoundEnabled(boolean enable) {
        SharedPrefs.putBoolean("gameData", getKeyPrefix() + "toggle_sound", enable, false);
    }

    public static boolean isVibrationEnabled() {
        return SharedPrefs.getBoolean("gameData", getKeyPrefix() + "toggle_vibration", true);
    }

    public static void setVibrationEnabled(boolean enable) {
        SharedPrefs.putBoolean("gameData", getKeyPrefix() + "toggle_vibration", enable, false);
    }

    /**
     * A value of -1 means the dialog has never been marked as shown for this user.
     */
    public static long getPracticeRealMoneyDialogTimestamp() {
        return SharedPrefs.getLong("gameData", getKeyPrefix() + "practice_real_money_dialog_timestamp", -1L);
    }

    /**
     * Records the current wall-clock time in milliseconds as the moment the dialog was shown.
     */
    public static void markPracticeRealMoneyDialogShown() {
        SharedPrefs.putLong("gameData", getKeyPrefix() + "practice_real_money_dialog_timestamp",
            System.currentTimeMillis(), false);
    }
}
