package com.elnetia.android.games

import com.elnetia.android.start.fingerTap
import android.view.View
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.views.activity.LobbyActivity
import com.velravio.roulette.activities.RouletteActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** The lobby's banners: each opens what it links to (a game, or a game looked up by its name). */
@RunWith(RobolectricTestRunner::class)
class LobbyBannerTest {
    init {
        StartHarness.server()
    }

    @After
    fun tearDown() = StartHarness.signOut()

    private fun lobby(phone: String): StartHarness.Screen {
        val (main, _) = StartHarness.startSignedIn(phone, 500_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        assertTrue(lobby.activity is LobbyActivity)
        // As on a phone, the lobby shown has the window's focus (a banner sets itself up only then).
        lobby.controller.windowFocusChanged(true)
        return lobby
    }

    /** Shows the banner of that name (the pager's page) and taps it. */
    private fun tapBanner(lobby: StartHarness.Screen, name: String) {
        val activity = lobby.activity as LobbyActivity
        val pager = activity.binding!!.sgBannerViewpager
        StartHarness.waitFor { pager.adapter != null }
        pager.setCurrentItem(listOf("Crash games", "Play Red Black", "Spin the wheel").indexOf(name), false)
        var image: View? = null
        StartHarness.waitFor {
            image = StartHarness.find(pager) { it.id == R.id.iv_image && it.isShown && it.tag?.toString()?.startsWith(name) == true }
            image != null
        }
        image!!.fingerTap()
    }

    @Test
    fun aGameBannerOpensItsGame() {
        val lobby = lobby("8030002761")
        val host = StartHarness.after(lobby) { tapBanner(lobby, "Play Red Black") }
        assertTrue(host.activity.toString(), host.activity is GameMainActivity)
    }

    @Test
    fun aLinkBannerLooksUpTheGameItNamesAndOpensIt() {
        val lobby = lobby("8030002762")
        val game = StartHarness.after(lobby) { tapBanner(lobby, "Spin the wheel") }
        assertTrue(game.activity.toString(), game.activity is RouletteActivity)
    }
}
