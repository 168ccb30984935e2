package com.elnetia.android.games

import androidx.core.view.GravityCompat
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.commons.views.GameMainActivity
import com.velravio.spinmatch.views.SpinMatchFragment
import org.junit.After
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** A Spin Match round from the lobby: 10.00 on blue, both wheels land on blue, the stake leaves the wallet and blue pays nine times; the menu's bet history lists it, its details on a tap. */
@RunWith(RobolectricTestRunner::class)
class SpinMatchRoundTest {
    @After
    fun tearDown() {
        StartHarness.server().games.spinMatch.nextDraw = null
        StartHarness.signOut()
    }

    @Test
    fun aBetOnBlueIsTakenFromTheWalletAndPaidWhenBothWheelsLandOnBlue() {
        val (main, user) = StartHarness.startSignedIn("8030002813", 500_000)
        StartHarness.server().games.spinMatch.nextDraw = arrayOf("blue", "blue")
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        tapText(lobby.activity.window.decorView, "Instant Win")
        awaitText({ lobby.activity.window.decorView }, "Spin Match")
        val host = StartHarness.tapGame(lobby, "Spin Match")
        assertTrue(host.activity is GameMainActivity)
        val root = { host.activity.window.decorView }
        tapText(root(), "Skip")
        val container = { (host.activity as GameMainActivity).supportFragmentManager.findFragmentById(R.id.main_game_container) }
        StartHarness.waitFor { container() is SpinMatchFragment }

        awaitText(root, "NGN 50.00")
        tapText(root(), "10")
        tapText(root(), "blue x9")
        awaitText(root, "Total stake NGN 10.00")
        tapText(root(), "Spin")
        // 50.00 less the stake of 10.00, plus nine times the stake
        StartHarness.waitFor { user.balance == 1_300_000L }
        assertEquals(1_300_000L, user.balance)
        // The wallet on screen follows once the wheels stand.
        awaitText(root, "NGN 130.00")
        // The side menu's bet history lists the round with its win.
        tapText(root(), "Menu")
        // The drawer slides in as frames are drawn (the test draws none): its scroll is stepped as time passes.
        val drawer = (container() as SpinMatchFragment).binding!!.drawerLayout
        StartHarness.waitFor { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        tapText(root(), "Dravenor menu")
        val dialog = { ShadowDialog.getLatestDialog().window!!.decorView }
        awaitText(dialog, "90.00")
        // Its details (the result) show only once a tap on show detail opens them (they stood outside the part the
        // row closes, and the tap's target had no size).
        assertNull(StartHarness.findText(dialog()) { it.startsWith("Result") })
        tapText(dialog(), "Bet history show detail")
        awaitText(dialog, "Result : ") { it.startsWith("Result") }
    }

    /** A stake over the wallet (20.00 on 18.40) is refused, and the refusal's message shows over the table. */
    @Test
    fun aStakeOverTheWalletShowsTheRefusal() {
        val (main, _) = StartHarness.startSignedIn("8030002816", 184_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        tapText(lobby.activity.window.decorView, "Instant Win")
        awaitText({ lobby.activity.window.decorView }, "Spin Match")
        val host = StartHarness.tapGame(lobby, "Spin Match")
        val root = { host.activity.window.decorView }
        tapText(root(), "Skip")
        awaitText(root, "NGN 18.40")
        tapText(root(), "10")
        repeat(2) { tapText(root(), "blue x9") }
        awaitText(root, "Total stake NGN 20.00")
        tapText(root(), "Spin")
        awaitText(root, "Insufficient balance.")
    }
}
