package com.elnetia.android.games

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.commons.views.GameMainActivity
import com.velravio.spin2win.view.Spin2WinFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/**
 * Issue 28: a Spin2Win round from the lobby: a chip of 10.00 on RED, Spin, Confirm bet: the stake leaves the wallet and the
 * wheel's red number pays twice; a new round's 10.00 on the number board's 17 is paid 36 times.
 */
@RunWith(RobolectricTestRunner::class)
class Spin2WinRoundTest {
    @After
    fun tearDown() {
        StartHarness.server().games.spin2Win.nextDraw = null
        StartHarness.signOut()
    }

    @Test
    fun aBetOnRedIsTakenFromTheWalletAndPaidWhenTheWheelStopsOnRed() {
        val (main, user) = StartHarness.startSignedIn("8030002812", 500_000)
        StartHarness.server().games.spin2Win.nextDraw = 7
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        tapText(lobby.activity.window.decorView, "Instant Win")
        awaitText({ lobby.activity.window.decorView }, "Spin2Win")
        val host = StartHarness.after(lobby) {
            var card: View = StartHarness.findText(lobby.activity.window.decorView, "Spin2Win")!!
            while (card.id != R.id.layout) card = card.parent as View
            card.findViewById<View>(R.id.game_iv)!!.performClick()
        }
        assertTrue(host.activity is GameMainActivity)
        val root = { host.activity.window.decorView }
        val container = { (host.activity as GameMainActivity).supportFragmentManager.findFragmentById(R.id.main_game_container) }
        StartHarness.waitFor { container() is Spin2WinFragment }
        val game = container() as Spin2WinFragment
        // The game loads, then shows its how-to-play pages.
        tapText(root(), "Skip")

        tapText(game.binding!!.buttonBoardLayout, "RED")
        tapChip(game, "10")
        awaitText(root, "Confirm bet", { game.binding!!.spinLayout.performClick() })
        tapText(root(), "Confirm bet")
        // 50.00 less the stake of 10.00, plus twice the stake as 7 is red
        StartHarness.waitFor { user.balance == 600_000L }
        assertEquals(600_000L, user.balance)
        // The wheel stops on 7 (a turn of 3 s), then the wallet on screen follows.
        repeat(3) { StartHarness.waitFor { StartHarness.findText(root(), "NGN 60.00") != null } }
        awaitText(root, "7")
        awaitText(root, "NGN 60.00")

        StartHarness.server().games.spin2Win.nextDraw = 17
        val tile = game.binding!!.numberBoardLayout.binding!!.tv17
        val before = tile.tag
        game.binding!!.newRound.performClick()
        // The new round loads the table again (the tiles get their bets anew) before a bet is taken.
        repeat(2) { StartHarness.waitFor { tile.tag !== before } }
        tile.performClick()
        tapChip(game, "10")
        awaitText(root, "Confirm bet", { game.binding!!.spinLayout.performClick() })
        tapText(root(), "Confirm bet")
        // 60.00 less 10.00, plus 36 times 10.00 as the wheel stops on 17
        StartHarness.waitFor { user.balance == 4_100_000L }
        assertEquals(4_100_000L, user.balance)
    }

    private fun tapChip(game: Spin2WinFragment, amount: String) {
        val chip = awaitText({ game.binding!!.betChips }, amount) { it.matches(Regex("$amount(\\.0+)?")) }
        var button: View = chip
        while (button.id != R.id.chip_image) button = button.parent as View
        val now = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }
}
