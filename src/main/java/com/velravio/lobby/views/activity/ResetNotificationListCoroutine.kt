/*
 * Suspends 1600 ms, then snaps the lobby's notification list to page 0 without animation; a null
 * binding skips this.
 */
package com.velravio.lobby.views.activity

import com.velravio.sglibrary.databinding.SgActivityLobbyBinding
import kotlinx.coroutines.delay

suspend fun resetNotificationListCoroutine(lobbyAct: LobbyActivity) {
    delay(1600)
    val binding = lobbyAct.binding as SgActivityLobbyBinding?
    binding?.notificationList?.setCurrentItem(0,false)
}
