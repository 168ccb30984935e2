package util

import app.game.prefs.UserSessionPrefs

/**
 * The signed-in session's bookkeeping. A new log-in drops the game-site session kept for the
 * previous user, which the games fetch again for the new one.
 */
object SessionHelper {
    @JvmStatic
    fun onLogin() {
        UserSessionPrefs.setOpenNetAccessToken(null)
        UserSessionPrefs.setOpenNetUserId(null)
    }
}
