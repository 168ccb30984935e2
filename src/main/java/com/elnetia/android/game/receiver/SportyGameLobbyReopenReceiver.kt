/*
 * Reopens the games lobby on broadcast: after the base receiver handles the intent, a
 * REOPEN_GAME_LOBBY action makes the injected GiftOpener open the games lobby destination.
 */
package com.elnetia.android.game.receiver

import android.content.Context
import android.content.Intent
import app.receiver.GameLobbyReopenReceiverBase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.gift.navigation.Destination
import app.gift.navigation.GiftOpener

@AndroidEntryPoint
class SportyGameLobbyReopenReceiver : GameLobbyReopenReceiverBase() {

    companion object

    @Inject
    lateinit var router: GiftOpener

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent != null) {
            val action = intent.action
            // A null intent or action, or any other action, does nothing beyond the base handling.
            if (action != null && "com.elnetia.android.game.REOPEN_GAME_LOBBY" == action) {
                router.open(Destination.GAMES_LOBBY, null, null)
            }
        }
    }
}
