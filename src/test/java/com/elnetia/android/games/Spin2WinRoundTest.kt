package com.elnetia.android.games

import com.elnetia.android.start.fingerTap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.preference.PreferenceManager
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.components.SGToggle
import com.velravio.commons.views.GameMainActivity
import com.velravio.spin2win.components.Spin2WinHowToPlay
import com.velravio.spin2win.view.Spin2WinFragment
import com.velravio.spin2win.view.SgSpin2WinStats
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import route.RouteFactory
import stubserver.Games

/**
 * A Spin2Win round from the lobby: a chip of 10.00 on RED, Spin, Confirm bet: the stake leaves the wallet and the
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
        val (host, game, user) = winOnRed("8030002812")
        val root = { host.activity.window.decorView }
        awaitText(root, "7")

        StartHarness.server().games.spin2Win.nextDraw = 17
        val tile = game.binding!!.numberBoardLayout.binding!!.tv17
        val before = tile.tag
        val info = game.gameInfo
        game.binding!!.newRound.fingerTap()
        // The new round loads the table again (the tiles get their bets anew) before a bet is taken.
        repeat(2) { StartHarness.waitFor { tile.tag !== before } }
        // The new round's stats show the numbers drawn in their grid, the round before's 7 among them.
        StartHarness.waitFor { game.gameInfo !== info }
        game.binding!!.tvStats.fingerTap()
        val stats = ShadowDialog.getLatestDialog() as SgSpin2WinStats
        awaitText({ stats.binding!!.statsGrid }, "7")
        stats.binding!!.close.fingerTap()
        tile.fingerTap()
        tapChip(game, "10")
        awaitText(root, "Confirm bet", { game.binding!!.spinLayout.fingerTap() })
        tapText(root(), "Confirm bet")
        // 60.00 less 10.00, plus 36 times 10.00 as the wheel stops on 17
        StartHarness.waitFor { user.balance == 4_100_000L }
        assertEquals(4_100_000L, user.balance)
    }

    @Test
    fun theMenuListsTheWinAmongTheRecentWinsAndLeavingTellsTheServer() {
        val (host, game, user) = winOnRed("8030002814")
        val root = { host.activity.window.decorView }
        openMenu(game)
        tapText(root(), "Spin2win top recent wins")
        val dialog = { ShadowDialog.getLatestDialog().window!!.decorView }
        awaitText(dialog, user.userId)
        dialog().findViewById<View>(R.id.close_dialog)!!.fingerTap()
        // The header's back leaves the round's room (round/exit_room); the answer closes the game.
        game.binding!!.gameHeader.binding.backicon.fingerTap()
        StartHarness.waitFor { host.activity.isFinishing }
        assertTrue(StartHarness.server().games.spin2Win.exits.containsKey(user.userId))
    }

    /** In Spin2Win: the side menu's bet history lists the round with its time, its details on a tap; its sound switch turns the game's sound off. */
    @Test
    fun theMenuShowsTheBetHistoryAndTurnsSoundOff() {
        val (host, game, _) = winOnRed("8030002815")
        val root = { host.activity.window.decorView }
        openMenu(game)
        tapText(root(), "Dravenor menu")
        awaitText({ ShadowDialog.getLatestDialog().window!!.decorView }, "20.00") { it.contains("20.00") }
        // The bet's day and time (none showed)
        awaitText({ ShadowDialog.getLatestDialog().window!!.decorView }, "dd/MM/yy HH:mm") { it.matches(Regex("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d")) }
        // Its details (the result) show only once a tap on show detail opens them (they stood outside the part the
        // row closes, and the tap's target had no size).
        assertNull(StartHarness.findText(ShadowDialog.getLatestDialog().window!!.decorView) { it.startsWith("Result") })
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "Bet history show detail")
        awaitText({ ShadowDialog.getLatestDialog().window!!.decorView }, "Result 7")
        ShadowDialog.getLatestDialog().dismiss()
        var row: View = StartHarness.findText(root(), "Sound menu")!!
        while (row.findViewById<View>(R.id.chkState) == null) row = row.parent as View
        row.findViewById<SGToggle>(R.id.chkState)!!.binding.switchCircle.fingerTap()
        val prefs = PreferenceManager.getDefaultSharedPreferences(host.activity)
        StartHarness.waitFor { prefs.contains("spin2win_sound") }
        assertFalse(prefs.getBoolean("spin2win_sound", true))
    }

    /** In Spin2Win's side menu: how to play opens and closes. */
    @Test
    fun theMenusHowToPlayOpensAndCloses() {
        val (_, game, _) = winOnRed("8030002771")
        openMenu(game)
        tapText(game.requireActivity().window.decorView, "How to play menu")
        StartHarness.waitFor { (ShadowDialog.getLatestDialog() as? Spin2WinHowToPlay)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as Spin2WinHowToPlay
        awaitText({ dialog.window!!.decorView }, "How to play")
        dialog.binding!!.howtoplayClose.fingerTap()
        StartHarness.waitFor { !dialog.isShowing }
        assertFalse(dialog.isShowing)
    }

    /** A bet the server archived still shows in the bet history (its recent page is empty and is topped up from the archive). */
    @Test
    fun aBetTheServerArchivedStillShowsInTheBetHistory() {
        val (host, game, _) = winOnRed("8030002772")
        StartHarness.server().games.spin2Win.archive()
        openMenu(game)
        tapText(host.activity.window.decorView, "Dravenor menu")
        awaitText({ ShadowDialog.getLatestDialog().window!!.decorView }, "20.00") { it.contains("20.00") }
    }

    /**
     * A games gift of 10.00 held by the account, picked in the confirmation of 10.00 on RED (its gift row, Use, Apply),
     * pays the stake and is used up (the gift row opened nothing).
     */
    @Test
    fun aGiftPickedInTheConfirmationPaysTheStakeAndIsUsedUp() {
        val (main, user) = StartHarness.startSignedIn("8030008522", 500_000)
        val gift = StartHarness.server().slipPromos.give(user, 100_000, 0).also { it.bizType = Games.GIFT_KIND }
        StartHarness.server().games.spin2Win.nextDraw = 7
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        tapText(lobby.activity.window.decorView, "Instant Win")
        awaitText({ lobby.activity.window.decorView }, "Spin2Win")
        val host = StartHarness.tapGame(lobby, "Spin2Win")
        val root = { host.activity.window.decorView }
        val manager = (host.activity as GameMainActivity).supportFragmentManager
        StartHarness.waitFor { manager.findFragmentById(R.id.main_game_container) is Spin2WinFragment }
        val game = manager.findFragmentById(R.id.main_game_container) as Spin2WinFragment
        tapText(root(), "Skip")
        StartHarness.waitFor { game.promotionGifts?.entityList?.any { it.giftId == gift.giftId } == true }

        tapText(game.binding!!.buttonBoardLayout, "RED")
        tapChip(game, "10")
        awaitText(root, "Confirm bet", { game.binding!!.spinLayout.fingerTap() })
        // The confirmation's gift row opens the gifts; Use, then Apply puts the gift on the bet.
        StartHarness.find(root()) { it.id == R.id.fbg_dialog_view }!!.fingerTap()
        val sheet = { (manager.findFragmentByTag("TAG") as? SGFreeBetGiftDialog)?.view }
        StartHarness.applyGift(sheet)
        tapText(root(), "Confirm bet")
        StartHarness.waitFor { gift.used }
        assertTrue("the gift was not used", gift.used)
        // 50.00, the stake of 10.00 paid by the gift of 10.00, plus twice the stake as 7 is red
        StartHarness.waitFor { user.balance != 500_000L }
        assertEquals(700_000L, user.balance)
    }

    /** From the lobby into Spin2Win, past its how-to-play, a chip of 10.00 on RED with the wheel fixed on 7: paid twice. */
    private fun winOnRed(phone: String): Triple<StartHarness.Screen, Spin2WinFragment, stubserver.Accounts.Account> {
        val (main, user) = StartHarness.startSignedIn(phone, 500_000)
        StartHarness.server().games.spin2Win.nextDraw = 7
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        tapText(lobby.activity.window.decorView, "Instant Win")
        awaitText({ lobby.activity.window.decorView }, "Spin2Win")
        val host = StartHarness.tapGame(lobby, "Spin2Win")
        assertTrue(host.activity is GameMainActivity)
        val root = { host.activity.window.decorView }
        val container = { (host.activity as GameMainActivity).supportFragmentManager.findFragmentById(R.id.main_game_container) }
        StartHarness.waitFor { container() is Spin2WinFragment }
        val game = container() as Spin2WinFragment
        // The game loads, then shows its how-to-play pages.
        tapText(root(), "Skip")

        tapText(game.binding!!.buttonBoardLayout, "RED")
        tapChip(game, "10")
        awaitText(root, "Confirm bet", { game.binding!!.spinLayout.fingerTap() })
        tapText(root(), "Confirm bet")
        // 50.00 less the stake of 10.00, plus twice the stake as 7 is red
        StartHarness.waitFor { user.balance == 600_000L }
        assertEquals(600_000L, user.balance)
        // The wheel stops on 7 (a turn of 3 s), then the wallet on screen follows.
        repeat(3) { StartHarness.waitFor { StartHarness.findText(root(), "NGN 60.00") != null } }
        awaitText(root, "NGN 60.00")
        return Triple(host, game, user)
    }

    /** The header's menu icon opens the drawer; it slides in as frames are drawn (the test draws none), so its scroll is stepped. */
    private fun openMenu(game: Spin2WinFragment) {
        game.binding!!.gameHeader.binding.navigation.fingerTap()
        val drawer = game.binding!!.drawerLayout
        StartHarness.waitFor { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.END) }
    }

    private fun tapChip(game: Spin2WinFragment, amount: String) {
        val chip = awaitText({ game.binding!!.betChips }, amount) { it.matches(Regex("$amount(\\.0+)?")) }
        var button: View = chip
        while (button.id != R.id.chip_image) button = button.parent as View
        val now = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }
}
