/*
 * Checks two ways into the games. A broadcast with action REOPEN_GAME_LOBBY, sent only to the
 * app's own package, must bring up LobbyActivity over the main screen.
 * SportyGameLobbyDummyActivity, started with a "gameName" extra, must open GameMainActivity with a
 * GameDetails whose launch URL belongs to that game.
 */
package com.elnetia.android.games

import android.content.Intent
import android.os.Bundle
import com.elnetia.android.game.activity.SportyGameLobbyDummyActivity
import com.elnetia.android.start.StartHarness
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.views.activity.LobbyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The games' routers: the reopen broadcast opens the lobby; the lobby router hands its extras to the lobby. */
@RunWith(RobolectricTestRunner::class)
class GameRoutersTest {
    @Test
    fun theReopenBroadcastOpensTheLobbyAndTheLobbyRouterOpensTheGameItNames() {
        val app = RuntimeEnvironment.getApplication()
        val main = StartHarness.startToMain()
        val lobby = StartHarness.after(main) {
            // setPackage makes the broadcast explicit to this app; since Android 8.0 an implicit
            // broadcast does not reach receivers declared in the manifest.
            app.sendBroadcast(Intent("com.elnetia.android.game.REOPEN_GAME_LOBBY").setPackage(app.packageName))
        }
        assertTrue(lobby.activity.toString(), lobby.activity is LobbyActivity)

        val game = StartHarness.open(Intent(app, SportyGameLobbyDummyActivity::class.java).putExtras(Bundle().apply { putString("gameName", "rush") }))
        assertTrue(game.activity.toString(), game.activity is GameMainActivity)
        // The name "rush" is expected to resolve to the launch URL "games/velravio/rush" in the
        // "gameDetail" extra the host receives.
        assertEquals("games/velravio/rush", game.activity.intent.getParcelableExtra<com.velravio.lobby.remote.models.GameDetails>("gameDetail")?.launchUrl)
    }
}
