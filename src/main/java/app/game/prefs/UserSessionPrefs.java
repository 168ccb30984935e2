/*
 * Stores the signed-in user's OpenNet session (access token, user id, display name) plus two game
 * flags in the "userSession" preferences. GamePrefs builds its key prefix from the user id kept
 * here, so changing or clearing the id switches which game settings are read.
 */
package app.game.prefs;

import app.util.SharedPrefs;

import app.util3.PrefsWriter;

public class UserSessionPrefs extends PrefsWriter {

    public static String getOpenNetAccessToken() {
        return SharedPrefs.getString("userSession", "open_net_access_token", "");
    }

    public static void setOpenNetAccessToken(String token) {
        SharedPrefs.putString("userSession", "open_net_access_token", token, true);
    }

    public static String getOpenNetUserId() {
        return SharedPrefs.getString("userSession", "open_net_user_id", "");
    }

    public static void setOpenNetUserId(String userId) {
        SharedPrefs.putString("userSession", "open_net_user_id", userId, true);
    }

    /**
     * Defaults to true when nothing is stored.
     */
    public static Boolean getSportySoccerGameStatus() {
        return SharedPrefs.getBoolean("userSession", "sporty_soccer_game_status", true);
    }

    public static void setSportySoccerGameStatus(Boolean status) {
        SharedPrefs.putBoolean("userSession", "sporty_soccer_game_status", status);
    }

    /** True once the user has turned off the unfinished-game reminder; false until then. */
    public static Boolean isReminderDisabled() {
        return SharedPrefs.getBoolean("userSession", "reminder_disabled", false);
    }


    /**
     * Writes the name, then the token; the user id is set separately through setOpenNetUserId.
     */
    public static void saveOpenNetUser(String displayName, String accessToken) {
        setDisplayName(displayName);
        setOpenNetAccessToken(accessToken);
    }

    public static void setDisplayName(String displayName) {
        SharedPrefs.putString("userSession", "display_name", displayName, true);
    }

    /**
     * Blanks the name, user id and token but leaves the game status and reminder flags. After
     * this, GamePrefs reads keys with an empty prefix.
     */
    public static void clear() {
        setDisplayName("");
        setOpenNetUserId("");
        setOpenNetAccessToken("");
    }
}
