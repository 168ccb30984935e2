/*
 * Tests that a lobby tile opens the games' host, GameMainActivity, on a three-step how-to-play
 * guide. One test steps from page 1 to page 2. The other closes the host on page 2 and reopens it,
 * expecting the host to come back at that page. It then expects Skip to mark all three pages seen
 * for the game key "rush" and a third opening to show no OnboardingFragmentMain. Each test signs
 * in with its own phone, and tearDown signs out after every test.
 */
package com.elnetia.android.games

import android.view.View
import androidx.preference.PreferenceManager
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.commons.utils.OnBoardingPreferenceUtils
import com.velravio.commons.views.GameMainActivity
import com.velravio.commons.views.OnboardingFragmentMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** A game tile of the lobby opens the games' host, which teaches the game first (how to play). */
@RunWith(RobolectricTestRunner::class)
class GameHostTest {
    /**
     * Signing out after each test keeps one test's session out of the next test.
     */
    @After
    fun tearDown() = StartHarness.signOut()

    /**
     * Signs in, navigates through Router to GAMES_LOBBY and waits for the "Red Black" tile, so
     * callers only tap tiles of a loaded lobby.
     */
    private fun lobby(phone: String): StartHarness.Screen {
        val (main, _) = StartHarness.startSignedIn(phone, 500_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        return lobby
    }

    /** Taps the game's tile in the lobby and follows to the host. */
    private fun open(lobby: StartHarness.Screen, game: String): StartHarness.Screen {
        val host = StartHarness.tapGame(lobby, game)
        // The activity's toString is the failure message, so a failed check names what opened
        // instead of the host.
        assertTrue(host.activity.toString(), host.activity is GameMainActivity)
        return host
    }

    @Test
    fun aGameTileOpensTheHostOnTheGamesHowToPlay() {
        val host = open(lobby("8030002711"), "Red Black")
        val root = { host.activity.window.decorView }
        awaitText(root, "How to play Red Black")
        awaitText(root, "Step 1 of 3")
        tapText(root(), "Next")
        awaitText(root, "Step 2 of 3")
    }

    @Test
    fun theHostReopensAtTheFirstUnseenPageAndSkipsHowToPlayOnceAllAreSeen() {
        val lobby = lobby("8030002712")
        val first = open(lobby, "Rush")
        tapText(first.activity.window.decorView, "Next")
        awaitText({ first.activity.window.decorView }, "Step 2 of 3")
        // The first host is destroyed before reopening, so the second opening can only learn the
        // reached page from what was saved, not from a live fragment.
        first.controller.pause().stop().destroy()

        val again = open(lobby, "Rush")
        awaitText({ again.activity.window.decorView }, "Step 2 of 3")
        tapText(again.activity.window.decorView, "Skip")
        // Skip is tapped on page 2, yet all three flags are expected true: skipping counts the
        // unseen page 3 as seen too.
        val seen = OnBoardingPreferenceUtils.getPrefList(again.activity, "rush").map { it.isView }
        assertEquals(listOf(true, true, true), seen)
        again.controller.pause().stop().destroy()

        val third = open(lobby, "Rush")
        // Idles the main looper so any fragment the host posts has been added before the check
        // that no guide fragment is in the container.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertNull((third.activity as GameMainActivity).supportFragmentManager
            .findFragmentById(R.id.main_game_container) as? OnboardingFragmentMain)
    }
}
