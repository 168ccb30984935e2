/*
 * Persists the current game session id in the "gameSession" preferences, returning an empty string
 * when none is stored.
 */
package app.game.prefs;

import app.util.SharedPrefs;

import app.util3.PrefsWriter;

public class GameSessionPrefs extends PrefsWriter {

    public static String getGameSessionId() {
        return SharedPrefs.getString("gameSession", "game_session_id", "");
    }

    public static void setGameSessionId(String gameSessionId) {
        SharedPrefs.putString("gameSession", "game_session_id", gameSessionId, true);
    }
}
