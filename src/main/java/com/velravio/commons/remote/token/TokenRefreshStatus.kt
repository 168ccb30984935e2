package com.velravio.commons.remote.token

import com.velravio.commons.VelraVioManager

/** Whether the host's account change a game hears of is only its token refreshed: the account is still the one the game validated. */
object TokenRefreshStatus {
    fun isFromRefreshToken(): Boolean {
        val manager = VelraVioManager.getInstance()
        val current = manager.user?.userId ?: return false
        return current == manager.userId
    }
}
