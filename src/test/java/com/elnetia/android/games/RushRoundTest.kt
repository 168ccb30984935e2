package com.elnetia.android.games

import com.elnetia.android.start.fingerTap
import androidx.core.view.GravityCompat
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.auth.AuthActivity
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.commons.views.GameMainActivity
import com.velravio.rush.view.RushFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import route.RouteFactory

/** A Rush bet from the lobby: the stake leaves the wallet, the round's coefficient is drawn and the bet cashes out at the one it aimed at, the round joining the coefficient chart and the bet history (with its time); auto bet plays round after round until stopped. */
@RunWith(RobolectricTestRunner::class)
class RushRoundTest {
    @After
    fun tearDown() {
        StartHarness.server().games.rush.nextCoefficient = null
        StartHarness.signOut()
    }

    /** Signed in with 50.00, the rounds crashing at 3.50X: the lobby's Crash tab, Rush, Skip; the game with its limits in. */
    private fun openRush(): Triple<StartHarness.Screen, stubserver.Accounts.Account, RushFragment> {
        val (main, user) = StartHarness.startSignedIn("8030002812", 500_000)
        StartHarness.server().games.rush.nextCoefficient = 3.5
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        tapText(lobby.activity.window.decorView, "Crash")
        awaitText({ lobby.activity.window.decorView }, "Rush")
        val host = StartHarness.tapGame(lobby, "Rush")
        assertTrue(host.activity is GameMainActivity)
        val root = { host.activity.window.decorView }
        tapText(root(), "Skip")
        val container = { (host.activity as GameMainActivity).supportFragmentManager.findFragmentById(R.id.main_game_container) }
        StartHarness.waitFor { container() is RushFragment }
        val game = container() as RushFragment
        // The game's limits in: a stake of 10.00 at 2.00X, the Place bet button on.
        StartHarness.waitFor { game.binding!!.tvAmt.text.toString() == "10.00" && game.binding!!.placeBetBtn.isEnabled }
        assertEquals("2.00X", game.binding!!.tvMulti.text.toString())
        return Triple(host, user, game)
    }

    @Test
    fun aBetCashesOutAtItsCoefficientWhenTheRoundReachesIt() {
        // The round will crash at 3.50X; the bet aims at the game's default 2.00X.
        val (host, user, game) = openRush()
        val root = { host.activity.window.decorView }
        awaitText(root, "Confirm bet", { game.binding!!.placeBetBtn.fingerTap() })
        tapText(root(), "Confirm bet")
        // 50.00 less the stake of 10.00, plus the stake times 2.00 as the round passed 2.00X
        StartHarness.waitFor { user.balance == 600_000L }
        // The wallet on screen follows once the coefficient has counted up.
        StartHarness.waitFor { game.binding!!.header.binding.amount.text.toString() == "60.0" }
        // The round joins the coefficient chart.
        awaitText({ game.binding!!.coeffList }, "3.50 X")
        // The side menu's bet history lists it with its day and time (none showed).
        game.binding!!.header.binding.navigation.fingerTap()
        StartHarness.waitFor { game.binding!!.drawerLayout.computeScroll(); game.binding!!.drawerLayout.isDrawerOpen(GravityCompat.END) }
        tapText(root(), "Dravenor menu")
        awaitText({ ShadowDialog.getLatestDialog().window!!.decorView }, "dd/MM/yy HH:mm") { it.matches(Regex("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d")) }
    }

    /** Signed out, Rush is refused (403) and the game asks the app to log in: its log-in screen opens. */
    @Test
    fun signedOutTheGameOpensTheAppsLogIn() {
        val main = StartHarness.startToMain()
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        tapText(lobby.activity.window.decorView, "Crash")
        awaitText({ lobby.activity.window.decorView }, "Rush")
        val host = StartHarness.tapGame(lobby, "Rush")
        val login = StartHarness.after(host) { tapText(it.activity.window.decorView, "Skip") }
        assertTrue(login.activity.toString(), login.activity is AuthActivity)
    }

    @Test
    fun autoBetPlacesRoundAfterRoundUntilStopped() {
        val (host, user, game) = openRush()
        val root = { host.activity.window.decorView }
        awaitText(root, "Confirm bet", { game.binding!!.autoBetBtn.fingerTap() })
        tapText(root(), "Confirm bet")
        // One tap, two rounds: 50.00 + 10.00 + 10.00
        StartHarness.waitFor { user.balance == 700_000L }
        assertEquals(700_000L, user.balance)
        game.binding!!.autoBetRedBtn.fingerTap()
        StartHarness.waitFor { game.binding!!.placeBetBtn.isEnabled }
        assertTrue(!game.autoBetActive && game.binding!!.placeBetBtn.isEnabled)
    }

    /** A won round's bar reads what was won and at what coefficient (it showed no words). */
    @Test
    fun aWonRoundShowsWhatWasWonInTheWinBar() {
        val (host, user, game) = openRush()
        val root = { host.activity.window.decorView }
        awaitText(root, "Confirm bet", { game.binding!!.placeBetBtn.fingerTap() })
        tapText(root(), "Confirm bet")
        StartHarness.waitFor { user.balance == 600_000L }
        val bar = { StartHarness.texts(game.binding!!.winToastBar).joinToString("") }
        StartHarness.waitFor { bar().isNotEmpty() }
        assertEquals("You won NGN 20.00 at 2.00X", bar())
    }
}
