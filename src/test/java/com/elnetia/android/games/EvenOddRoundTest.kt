package com.elnetia.android.games

import com.elnetia.android.start.fingerTap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.commons.components.SGConfirmDialogActivity
import com.velravio.commons.views.GameMainActivity
import com.velravio.evenodd.views.fragments.EvenOddFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import route.RouteFactory
import stubserver.Games

/** An Even-Odd round from the lobby: a chip of 1.00 on the default 10.00, Even is picked and confirmed, the stake is taken from the wallet and settled on the server's dice; the bet history shows its day and time, its details (the pick) only while a tap holds the row open. */
@RunWith(RobolectricTestRunner::class)
class EvenOddRoundTest {
    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aBetOnEvenIsTakenFromTheWalletAndSettledOnTheDice() {
        val (main, user) = StartHarness.startSignedIn("8030002812", 500_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Even Odd")
        val host = StartHarness.tapGame(lobby, "Even Odd")
        assertTrue(host.activity is GameMainActivity)
        val root = { host.activity.window.decorView }
        tapText(root(), "Skip")
        val container = { (host.activity as GameMainActivity).supportFragmentManager.findFragmentById(R.id.main_game_container) }
        StartHarness.waitFor { container() is EvenOddFragment }
        val game = container() as EvenOddFragment

        // Even, once the game's default stake (10.00) is in, asks for a confirmation on a screen of its own.
        StartHarness.waitFor { game.viewModel?.userBetAmount?.value == 10.0 && game.promotionGifts != null }
        // With no gifts the game may first offer one-tap betting on a screen of its own; No keeps the confirmation.
        if (shadowOf(host.activity).peekNextStartedActivity() != null) {
            val offer = StartHarness.after(host) {}
            tapText(offer.activity.window.decorView, "No bet")
            StartHarness.waitFor { offer.activity.isFinishing }
        }
        // The chip of 1.00 adds to the stake: 11.00.
        var chip: View = awaitText({ game.binding!!.betchipContainer.findViewById<View>(R.id.betchip_listview)!! }, "1") { it.matches(Regex("1(\\.0+)?")) }
        while (chip.id != R.id.chip_image) chip = chip.parent as View
        val now = SystemClock.uptimeMillis()
        chip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        StartHarness.waitFor { game.binding!!.betAmountbox.betAmount == 11.0 }
        assertEquals(11.0, game.binding!!.betAmountbox.betAmount!!, 0.0)
        val confirm = StartHarness.after(host) { game.binding!!.selectEvenBtn.fingerTap() }
        assertTrue(confirm.activity is SGConfirmDialogActivity)
        tapText(confirm.activity.window.decorView, "Confirm bet")
        StartHarness.waitFor { confirm.activity.isFinishing }
        host.controller.pause()
        shadowOf(host.activity).receiveResult(confirm.activity.intent, shadowOf(confirm.activity).resultCode, null)
        host.controller.resume()
        StartHarness.waitFor { user.balance != 500_000L }
        // 50.00 less the stake of 11.00, plus twice the stake when the dice's sum is even (not a triple)
        assertTrue(user.balance == 390_000L || user.balance == 610_000L)
        // The drawer's bet history (a swipe from the edge opens it) lists it with its day and time (the
        // stand-in sent epoch milliseconds).
        StartHarness.waitFor { game.binding!!.drawerLayout.getDrawerLockMode(GravityCompat.END) == DrawerLayout.LOCK_MODE_UNLOCKED }
        game.binding!!.drawerLayout.openDrawer(GravityCompat.END)
        StartHarness.waitFor { game.binding!!.drawerLayout.computeScroll(); game.binding!!.drawerLayout.isDrawerOpen(GravityCompat.END) }
        tapText(root(), "Dravenor menu")
        val dialog = { ShadowDialog.getLatestDialog().window!!.decorView }
        awaitText(dialog, "dd/MM/yy HH:mm") { it.matches(Regex("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d")) }
        // Its details (the pick) show only while a tap on show detail holds the row open (the tap's target had
        // no size and the details stood outside the part the row closes).
        tapText(dialog(), "Bet history show detail")
        awaitText(dialog, "EVEN") { it.equals("EVEN", true) }
        tapText(dialog(), "Bet history hide detail")
        assertNull(StartHarness.findText(dialog()) { it.equals("EVEN", true) })
    }

    /** The result panel, called as the fragment calls it once the dice have ended (GL, which never draws here),
     * shows a won answer's win message and amount (the layout's win message had no tag, so a won bet threw). */
    @Test
    fun aWonBetShowsTheWinMessageAndTheAmountWon() {
        val (host, game) = openGame("8030002813", withGift = false)
        val confirm = StartHarness.after(host) { game.binding!!.selectEvenBtn.fingerTap() }
        tapText(confirm.activity.window.decorView, "Confirm bet")
        handBack(host, confirm)
        val answer = { game.getPlaceBetViewModel().observePlaceBet().value?.data?.data }
        StartHarness.waitFor { answer() != null }
        // The stand-in's answer if it won, else the answer as a won Even has it: an even sum, twice the stake of 10.00.
        val won = answer()!!.let { if (it.userPick == it.houseDrawDecision) it
            else it.copy(houseDraw = "1:2:3", houseDrawSum = 6, houseDrawDecision = "EVEN", payoutAmount = 20.0, actualCreditedAmt = 20.0) }
        game.binding!!.eoRoundResult.showMessage(won)
        val message = game.binding!!.eoRoundResult.binding.messageWin
        assertEquals(View.VISIBLE, message.visibility)
        assertTrue(message.text.toString(), message.text.startsWith("Redblack win message") && message.text.endsWith("NGN 20.00"))
    }

    /** The confirmation's gift row (its screen hid it) opens the gift sheet; Use, then Apply puts the account's
     * games gift of 10.00 on a bet of 10.00 on Even; the confirmation shows it, and the bet uses it up: the
     * wallet gives nothing. */
    @Test
    fun aGiftPickedInTheConfirmationPaysTheStake() {
        val (host, game, user) = openGame("8030008522", withGift = true)
        val gift = StartHarness.server().slipPromos.giftsOf(user).first { it.bizType == Games.GIFT_KIND }
        val confirm = StartHarness.after(host) { game.binding!!.selectEvenBtn.fingerTap() }
        StartHarness.find(confirm.activity.window.decorView) { it.id == R.id.fbg_dialog_view }!!.fingerTap()
        StartHarness.waitFor { confirm.activity.isFinishing }
        assertTrue("the gift row opened no gifts", confirm.activity.isFinishing)
        handBack(host, confirm)
        StartHarness.waitFor { game.freeBetGiftDialog?.view?.findViewById<View>(R.id.gift_use_button)?.isShown == true }
        val sheet = { game.freeBetGiftDialog!!.requireView() }
        sheet().findViewById<View>(R.id.gift_use_button)!!.fingerTap()
        StartHarness.waitFor { StartHarness.find(sheet()) { it.id == R.id.gift_apply_button } != null }
        val again = StartHarness.after(host) { StartHarness.find(sheet()) { it.id == R.id.gift_apply_button }!!.fingerTap() }
        // The confirmation again reads the bet's amount, and its gift row shows the applied gift and what the
        // wallet pays (it read "NGN _AMOUNT_" and the gift count).
        val shown = StartHarness.texts(again.activity.window.decorView)
        assertTrue(shown.toString(), shown.any { it.startsWith("Redblack confirm NGN 10.00") })
        assertTrue(shown.toString(), "Gift applied amount NGN 10.00" in shown && "User deduct amount NGN 0.00" in shown)
        tapText(again.activity.window.decorView, "Confirm bet")
        handBack(host, again)
        StartHarness.waitFor { gift.used }
        // The stand-in takes and settles the bet in one block under its lock: once the lock is free, the wallet is settled.
        val balance = synchronized(StartHarness.server()) { user.balance }
        // The gift of 10.00 paid the whole stake of 10.00: the wallet holds 50.00, or 70.00 when the sum is even.
        assertTrue(balance.toString(), balance == 500_000L || balance == 700_000L)
    }

    /** From the lobby into Even-Odd (the account holding a games gift of 10.00 when [withGift]), past its how-to-play
     * and, when it comes, the one-tap offer, once the default stake (10.00) and the gifts are in. */
    private fun openGame(phone: String, withGift: Boolean): Triple<StartHarness.Screen, EvenOddFragment, stubserver.Accounts.Account> {
        val (main, user) = StartHarness.startSignedIn(phone, 500_000)
        if (withGift) StartHarness.server().slipPromos.give(user, 100_000, 0).bizType = Games.GIFT_KIND
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Even Odd")
        val host = StartHarness.tapGame(lobby, "Even Odd")
        tapText(host.activity.window.decorView, "Skip")
        val container = { (host.activity as GameMainActivity).supportFragmentManager.findFragmentById(R.id.main_game_container) }
        StartHarness.waitFor { container() is EvenOddFragment }
        val game = container() as EvenOddFragment
        StartHarness.waitFor { game.viewModel?.userBetAmount?.value == 10.0 && game.promotionGifts?.entityList?.isNotEmpty() == withGift }
        if (shadowOf(host.activity).peekNextStartedActivity() != null) {
            val offer = StartHarness.after(host) {}
            tapText(offer.activity.window.decorView, "No bet")
            StartHarness.waitFor { offer.activity.isFinishing }
        }
        return Triple(host, game, user)
    }

    /** Hands the game the answer of its confirmation screen once that screen has finished, as the phone does on return. */
    private fun handBack(host: StartHarness.Screen, confirm: StartHarness.Screen) {
        StartHarness.waitFor { confirm.activity.isFinishing }
        host.controller.pause()
        shadowOf(host.activity).receiveResult(confirm.activity.intent, shadowOf(confirm.activity).resultCode, null)
        host.controller.resume()
    }
}
