package com.elnetia.android.games

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GravityCompat
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.commons.views.GameMainActivity
import com.velravio.spin2win.components.Spin2WinHowToPlay
import com.velravio.spin2win.view.Spin2WinFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import route.RouteFactory

/** Issue 27 in a game's side menu from the lobby (Spin2Win's): how to play, and the bet history's archived bets. */
@RunWith(RobolectricTestRunner::class)
class GameMenuJobsTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() {
        server.games.spin2Win.nextDraw = null
        StartHarness.signOut()
    }

    @Test
    fun theMenusHowToPlayOpensAndCloses() {
        val (host, game, _) = openSpin2Win("8030002771")
        openMenu(game)
        tapText(host.activity.window.decorView, "How to play menu")
        StartHarness.waitFor { (ShadowDialog.getLatestDialog() as? Spin2WinHowToPlay)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as Spin2WinHowToPlay
        awaitText({ dialog.window!!.decorView }, "How to play")
        dialog.binding!!.howtoplayClose.performClick()
        StartHarness.waitFor { !dialog.isShowing }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aBetTheServerArchivedStillShowsInTheBetHistory() {
        val (host, game, user) = openSpin2Win("8030002772")
        server.games.spin2Win.nextDraw = 7
        val root = { host.activity.window.decorView }
        tapText(game.binding!!.buttonBoardLayout, "RED")
        val chip = awaitText({ game.binding!!.betChips }, "10") { it.matches(Regex("10(\\.0+)?")) }
        var button: View = chip
        while (button.id != R.id.chip_image) button = button.parent as View
        val now = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        awaitText(root, "Confirm bet", { game.binding!!.spinLayout.performClick() })
        tapText(root(), "Confirm bet")
        // 50.00 less 10.00 on red, plus twice that as the wheel stops on 7
        StartHarness.waitFor { user.balance == 600_000L }
        assertEquals(600_000L, user.balance)
        // The wheel stops on 7 (a turn of 3 s, stepped as the main thread's clock runs), then the wallet on screen follows.
        repeat(3) { StartHarness.waitFor { StartHarness.findText(root(), "NGN 60.00") != null } }
        awaitText(root, "NGN 60.00")

        // The server moves the settled bet to the archive; the history's recent page is empty and is topped up from it.
        server.games.spin2Win.archive()
        openMenu(game)
        tapText(root(), "Dravenor menu")
        awaitText({ ShadowDialog.getLatestDialog().window!!.decorView }, "20.00") { it.contains("20.00") }
    }

    /** From the app's start into the games lobby, Spin2Win's tile, past its how-to-play pages. */
    private fun openSpin2Win(phone: String): Triple<StartHarness.Screen, Spin2WinFragment, stubserver.Accounts.Account> {
        val (main, user) = StartHarness.startSignedIn(phone, 500_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        tapText(lobby.activity.window.decorView, "Instant Win")
        awaitText({ lobby.activity.window.decorView }, "Spin2Win")
        val host = StartHarness.tapGame(lobby, "Spin2Win")
        val container = { (host.activity as GameMainActivity).supportFragmentManager.findFragmentById(R.id.main_game_container) }
        StartHarness.waitFor { container() is Spin2WinFragment }
        tapText(host.activity.window.decorView, "Skip")
        return Triple(host, container() as Spin2WinFragment, user)
    }

    /** The header's menu icon opens the drawer; it slides in as frames are drawn (the test draws none), so its scroll is stepped. */
    private fun openMenu(game: Spin2WinFragment) {
        game.binding!!.gameHeader.binding.navigation.performClick()
        val drawer = game.binding!!.drawerLayout
        StartHarness.waitFor { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.END) }
    }
}
