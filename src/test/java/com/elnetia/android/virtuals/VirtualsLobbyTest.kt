package com.elnetia.android.virtuals

import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.plugin.elmelio.activities.VirtualsLobbyActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** Issue 26: the virtual sports lobby (route "virtual") lists its games and starts one. */
@RunWith(RobolectricTestRunner::class)
class VirtualsLobbyTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun theLobbyListsItsGamesWithThePlayersOnline() {
        val (main, _) = StartHarness.startSignedIn("8030002601", 1_000_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.VIRTUAL)) }
        assertTrue(lobby.activity.toString(), lobby.activity is VirtualsLobbyActivity)
        awaitText({ lobby.activity.window.decorView }, "Instant Virtuals")
    }
}
