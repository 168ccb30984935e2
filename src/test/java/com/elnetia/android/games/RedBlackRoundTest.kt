package com.elnetia.android.games

import com.elnetia.android.start.fingerTap
import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.remote.model.Status
import com.velravio.commons.views.GameMainActivity
import com.velravio.redblack.components.EndRoundStats
import com.velravio.redblack.views.fragments.RedBlackFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import route.RouteFactory
import stubserver.Games
import java.time.Duration

/**
 * A Red-Black round from the lobby: Red is picked and confirmed, the stake is taken from the wallet and settled on the
 * drawn card. The chips up to the round's maximum can be tapped, Cancel bet takes nothing, and after Next hand a
 * bet on Black is settled on the round's next card; the side menu's bet history shows the bet's details only once a tap opens its row.
 */
@RunWith(RobolectricTestRunner::class)
class RedBlackRoundTest {
    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aBetOnRedIsTakenFromTheWalletAndSettledOnTheDrawnCard() {
        val (main, user) = StartHarness.startSignedIn("8030002811", 500_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        val host = StartHarness.tapGame(lobby, "Red Black")
        assertTrue(host.activity is GameMainActivity)
        val root = { host.activity.window.decorView }
        tapText(root(), "Skip")
        val container = { (host.activity as GameMainActivity).supportFragmentManager.findFragmentById(R.id.main_game_container) }
        StartHarness.waitFor { container() is RedBlackFragment }
        val game = container() as RedBlackFragment

        // Red, once the round and its default stake (10.00) are in, asks for a confirmation.
        StartHarness.waitFor { game.binding!!.betAmountbox.betAmount == 10.0 }
        // The chip of 50.00 (the round's maximum: the wallet) is not greyed out.
        var chip: View = awaitText({ game.binding!!.betchipContainer.findViewById<View>(R.id.betchip_listview)!! }, "50") { it.matches(Regex("50(\\.0+)?")) }
        while (chip.id != R.id.chip_image) chip = chip.parent as View
        assertEquals(1f, chip.alpha)
        // Cancel bet closes the confirmation and places nothing.
        awaitText(root, "Cancel bet", { game.binding!!.selectRedBtn.let { if (it.isEnabled && it.isClickable) it.fingerTap() } })
        tapText(root(), "Cancel bet")
        assertNull(StartHarness.findText(root(), "Cancel bet"))
        // (the colour buttons take one tap a second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitText(root, "Confirm bet", { game.binding!!.selectRedBtn.let { if (it.isEnabled && it.isClickable) it.fingerTap() } })
        tapText(root(), "Confirm bet")
        StartHarness.waitFor { user.balance != 500_000L }
        // 50.00 less the stake of 10.00, plus twice the stake when the card drawn is red
        assertTrue(user.balance == 400_000L || user.balance == 600_000L)
        awaitText(root, "NGN " + (if (user.balance == 600_000L) "60.00" else "40.00"))

        // Next hand, then Black: the round's second turn settles the same stake on its own card.
        // (Black is tapped only once enabled, when the new turn is in: a tap on a disabled button does nothing)
        val first = user.balance
        tapText(root(), "Next hand")
        awaitText(root, "Confirm bet", { game.binding!!.selectBlackBtn.let { if (it.isEnabled) it.fingerTap() } })
        tapText(root(), "Confirm bet")
        StartHarness.waitFor { user.balance != first }
        assertTrue(user.balance == first - 100_000L || user.balance == first + 100_000L)
        awaitText(root, "NGN " + String.format("%.2f", user.balance / 10_000.0))

        // The side menu's bet history: a row's details (the pick) show only once a tap on show detail opens them (
        // the row had no show detail, and its details stood outside the part the row closes).
        // (a swipe from the edge opens it: the header's menu button is off once a bet is placed)
        game.binding!!.drawerLayout.openDrawer(GravityCompat.END)
        StartHarness.waitFor { game.binding!!.drawerLayout.computeScroll(); game.binding!!.drawerLayout.isDrawerOpen(GravityCompat.END) }
        tapText(root(), "Dravenor menu")
        val dialog = { ShadowDialog.getLatestDialog().window!!.decorView }
        awaitText(dialog, "dd/MM/yy HH:mm") { it.matches(Regex("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d")) }
        assertNull(StartHarness.findText(dialog(), "BLACK"))
        tapText(dialog(), "Bet history show detail")
        awaitText(dialog, "BLACK")
        ShadowDialog.getLatestDialog().dismiss()
    }

    /**
     * A won hand shows the win message and the amount credited in the result panel, also after a lost hand (the
     * win message's view had no tag, the text key the panel reads, so the panel kept what it showed before).
     */
    @Test
    fun aWonHandAfterALostOneShowsTheWinMessageAndTheAmountCredited() {
        val (main, user) = StartHarness.startSignedIn("8030008511", 5_000_000)
        val (activity, game) = openRedBlack(main)
        val root = { activity.window.decorView }
        StartHarness.waitFor { game.binding!!.betAmountbox.betAmount == 10.0 }
        val panel = { game.binding!!.roundResult as View }

        // Hands of 10.00 on Red (the stand-in draws each card at random) until a lost hand is followed by a won one.
        var lost = false
        for (hand in 1..40) {
            val before = user.balance
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            awaitText(root, "Confirm bet", { game.binding!!.selectRedBtn.let { if (it.isEnabled && it.isClickable) it.fingerTap() } })
            tapText(root(), "Confirm bet")
            StartHarness.waitFor { user.balance != before }
            if (user.balance > before && lost) break
            lost = lost || user.balance < before
            // Next hand, or after a round's fifth hand Another round, whose round figures are closed by their close mark.
            val next = awaitText(root, "Next hand") { it == "Next hand" || it == "Another round" }.text.toString()
            tapText(root(), next)
            if (next == "Another round") {
                StartHarness.waitFor { (ShadowDialog.getLatestDialog() as? EndRoundStats)?.isShowing == true }
                ShadowDialog.getLatestDialog().findViewById<View>(R.id.rb_endround_close)!!.fingerTap()
            }
        }
        assertTrue(lost)
        awaitText(panel, "Redblack win message")
        awaitText(panel, "NGN 20.00")
        assertNull(StartHarness.findText(panel()) { it.startsWith("Redblack lost message") })
    }

    /**
     * A games gift of the account (10.00), picked in the confirmation of a 10.00 bet on Red (its gift row, then Use and
     * Apply), pays the stake and is used up (the gift row opened no gifts, so no gift could go on the bet).
     */
    @Test
    fun aGiftPickedInTheConfirmationPaysTheStakeOfABetOnRed() {
        val (main, user) = StartHarness.startSignedIn("8030008592", 500_000)
        val gift = StartHarness.server().slipPromos.give(user, 100_000, 0).also { it.bizType = Games.GIFT_KIND }
        val (activity, game) = openRedBlack(main)
        val root = { activity.window.decorView }
        StartHarness.waitFor { game.binding!!.betAmountbox.betAmount == 10.0 && game.promotionGiftsResponse?.entityList?.isNotEmpty() == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitText(root, "Confirm bet", { game.binding!!.selectRedBtn.let { if (it.isEnabled && it.isClickable) it.fingerTap() } })

        // The confirmation's gift row opens the gifts; Use, then Apply puts the gift on the bet.
        StartHarness.find(root()) { it.id == R.id.fbg_dialog_view }!!.fingerTap()
        StartHarness.applyGift { game.freeBetGiftDialog?.view }
        tapText(root(), "Confirm bet")
        StartHarness.waitFor { game.placeBetResponse != null }
        assertTrue(gift.used)
        // The gift paid the whole stake: the wallet holds 50.00, or 70.00 when the card drawn is red.
        assertTrue(user.balance.toString(), user.balance == 500_000L || user.balance == 700_000L)
    }

    /**
     * After a hand, New round (confirmed) ends the round: the round's figures show, and their close mark closes them.
     * The figures are the round's own (hands played, total staked, total paid out), and each new round takes the next
     * hand's bet (the new round was asked for before the old one's end was done: it got the old round, and the bet "No such round.").
     */
    @Test
    fun newRoundAfterAHandShowsTheRoundsFiguresAndTheCloseMarkClosesThem() {
        val (main, user) = StartHarness.startSignedIn("8030007621", 5_000_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        val host = StartHarness.tapGame(lobby, "Red Black")
        val activity = host.activity as GameMainActivity
        val root = { activity.window.decorView }
        tapText(root(), "Skip")
        StartHarness.waitFor { activity.supportFragmentManager.findFragmentById(R.id.main_game_container) is RedBlackFragment }
        val game = activity.supportFragmentManager.findFragmentById(R.id.main_game_container) as RedBlackFragment
        StartHarness.waitFor { game.binding!!.betAmountbox.betAmount == 10.0 }

        var stats: android.app.Dialog? = null
        var roundId: Long? = null
        repeat(4) {
            // A hand on Red (one tap, once the new round and its stake limits are in), settled on its card.
            StartHarness.waitFor { game.roundViewModel.roundDetail.value?.roundId != roundId && game.binding!!.selectRedBtn.isEnabled &&
                game.roundViewModel.observeBetAmountResponse().value?.status == Status.SUCCESS }
            roundId = game.roundViewModel.roundDetail.value?.roundId
            val before = user.balance
            // (the colour buttons take one tap a second)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            game.binding!!.selectRedBtn.fingerTap()
            tapText(root(), "Confirm bet")
            StartHarness.waitFor { user.balance != before }
            assertTrue("round ${it + 1}: the hand's bet was not taken (the wallet moved by ${user.balance - before})",
                user.balance == before - 100_000L || user.balance == before + 100_000L)
            val paid = if (user.balance > before) "20.00" else "0.00"

            // Next hand brings New round; New round, confirmed by the confirmation's New round, ends the round: its figures show.
            tapText(root(), "Next hand")
            StartHarness.waitFor { game.binding!!.newRoundButton.isShown }
            game.binding!!.newRoundButton.fingerTap()
            StartHarness.waitFor { activity.supportFragmentManager.findFragmentById(R.id.flContent) is SGConfirmDialogFragment }
            tapText(activity.supportFragmentManager.findFragmentById(R.id.flContent)!!.requireView(), "New round")
            val last = stats
            StartHarness.waitFor { ShadowDialog.getLatestDialog().let { d -> d is EndRoundStats && d !== last } }
            stats = ShadowDialog.getLatestDialog()
            awaitText({ stats!!.window!!.decorView }, "Total paid out")
            assertEquals(listOf("Hands played", "1", "Total staked", "10.00", "Total paid out", paid), StartHarness.texts(stats!!.window!!.decorView))

            // The close mark closes them.
            stats!!.findViewById<View>(R.id.rb_endround_close)!!.fingerTap()
            assertFalse(stats!!.isShowing)
        }
    }

    /**
     * Turning the phone while a bet's confirmation is open takes the confirmation off (it came back with no text, its
     * buttons doing nothing).
     */
    @Test
    fun theBetsConfirmationDoesNotComeBackEmptyWhenTheScreenIsRecreated() {
        val (main, _) = StartHarness.startSignedIn("8030008614", 500_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        val host = StartHarness.tapGame(lobby, "Red Black")
        tapText(host.activity.window.decorView, "Skip")
        val fm = { (host.activity as GameMainActivity).supportFragmentManager }
        StartHarness.waitFor { fm().findFragmentById(R.id.main_game_container) is RedBlackFragment }
        val game = fm().findFragmentById(R.id.main_game_container) as RedBlackFragment
        StartHarness.waitFor { game.binding!!.betAmountbox.betAmount == 10.0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitText({ host.activity.window.decorView }, "Confirm bet", { game.binding!!.selectRedBtn.let { if (it.isEnabled && it.isClickable) it.fingerTap() } })
        assertTrue(fm().findFragmentById(R.id.flContent) is SGConfirmDialogFragment)

        host.controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(fm().findFragmentById(R.id.flContent) is SGConfirmDialogFragment)
    }

    /** From the start's main screen through the lobby into Red-Black, past its how-to-play. */
    private fun openRedBlack(main: StartHarness.Screen): Pair<GameMainActivity, RedBlackFragment> {
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        val activity = StartHarness.tapGame(lobby, "Red Black").activity as GameMainActivity
        tapText(activity.window.decorView, "Skip")
        StartHarness.waitFor { activity.supportFragmentManager.findFragmentById(R.id.main_game_container) is RedBlackFragment }
        return activity to activity.supportFragmentManager.findFragmentById(R.id.main_game_container) as RedBlackFragment
    }
}
