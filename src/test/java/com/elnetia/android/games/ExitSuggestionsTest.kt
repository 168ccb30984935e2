/*
 * Opens Spin da Bottle from the lobby's Instant Win tab and checks that leaving it offers another
 * game in its place. The fragment's private gameList field is read by reflection, since nothing
 * else shows when the suggestions have loaded. Back is pressed only after that list is filled. The
 * test passes when the game screen finishes and the newly started screen carries the chosen game's
 * details.
 */
package com.elnetia.android.games

import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.spindabottle.views.SpinFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** Leaving Spin da Bottle shows other games of its category to play instead; one picked opens in its place. */
@RunWith(RobolectricTestRunner::class)
class ExitSuggestionsTest {
    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun leavingAGameSuggestsAnotherThatOpensInItsPlace() {
        val (main, _) = StartHarness.startSignedIn("8030002961", 500_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        // Spin da Bottle is listed only under this tab, so the tap must come before the wait for
        // its name.
        tapText(lobby.activity.window.decorView, "Instant Win")
        awaitText({ lobby.activity.window.decorView }, "Spin da Bottle")
        val host = StartHarness.tapGame(lobby, "Spin da Bottle")
        val root = { host.activity.window.decorView }
        tapText(root(), "Skip")
        val container = { (host.activity as GameMainActivity).supportFragmentManager.findFragmentById(R.id.main_game_container) }
        StartHarness.waitFor { container() is SpinFragment }
        // Declines the one-tap betting offer so the game screen itself is in front.
        tapText(root(), "No bet")
        // The suggestions load with the game; back before they arrive asks the plain exit question.
        val suggestions = SpinFragment::class.java.getDeclaredField("gameList").apply { isAccessible = true }
        StartHarness.waitFor { suggestions.get(container()) != null }

        // With the suggestions loaded, back shows the "You may like" list instead of the plain
        // exit question.
        host.activity.onBackPressed()
        awaitText(root, "You may like")
        // Instant Win's most played other game first
        val next = StartHarness.after(host) { tapText(root(), "spin2win") }
        // The old game finishes, so the picked game replaces it rather than stacking on top.
        assertTrue(host.activity.isFinishing)
        // The picked game travels as the GameDetails extra "gameDetail".
        assertEquals("spin2win", next.activity.intent.getParcelableExtra<GameDetails>("gameDetail")!!.name)
    }
}
