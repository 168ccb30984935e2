package com.elnetia.android.games

import com.elnetia.android.start.fingerTap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.slider.RangeSlider
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.components.DraveNor
import com.velravio.commons.remote.model.Status
import com.velravio.commons.view.adapters.viewholders.ChipListViewHolder
import com.velravio.commons.views.GameMainActivity
import com.velravio.spindabottle.utils.BottleErrorHandler
import com.velravio.spindabottle.views.SGHowToPlaySpinDaBottle
import com.velravio.spindabottle.views.SpinFragment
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
import java.time.Duration

/**
 * Spin-da-Bottle rounds from the lobby: Up is picked and confirmed, the stake is taken from the wallet and settled
 * on where the bottle points, until one round is won and one lost (each shows its result); the side menu's bet
 * history lists both, each column of a row shown, with its day and time and its details on a tap, and its how-to-play
 * tells the rules.
 */
@RunWith(RobolectricTestRunner::class)
class SpinDaBottleRoundTest {
    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun betsOnUpAreTakenFromTheWalletAndSettledOnTheSpinWonOrLost() {
        val (game, user) = open(950_000)
        val root = { game.requireActivity().window.decorView }
        val result = game.binding!!.eoRoundResult
        var balance = 950_000L
        val outcomes = mutableSetOf<Boolean>()
        var rounds = 0
        while (outcomes.size < 2) {
            assertTrue("20 rounds all won or all lost: " + outcomes, ++rounds <= 20)
            StartHarness.waitFor { game.binding!!.betAmountbox.betAmount == 10.0 && game.binding!!.selectUpBtn.isEnabled }
            // The slider reaches to the wallet and the chips above it are greyed (both kept the wallet the game
            // opened with, and at the start no chip was greyed): the 100 chip is greyed below 100.00.
            val expected = stake(balance / 10_000.0, listOf(1.0, 5.0, 10.0, 50.0, 100.0).filter { it > balance / 10_000.0 })
            StartHarness.waitFor { stake(game) == expected }
            assertEquals(expected, stake(game))
            awaitText(root, "Confirm bet", { game.binding!!.selectUpBtn.fingerTap() })
            tapText(root(), "Confirm bet")
            StartHarness.waitFor { user.balance != balance }
            // Less the stake of 10.00, plus twice the stake when the bottle points up
            val won = user.balance == balance + 100_000L
            assertTrue(won || user.balance == balance - 100_000L)
            balance = user.balance
            // The wallet on screen and the round's result follow once the bottle has stopped (a spin of 3.2 s).
            awaitText(root, String.format(java.util.Locale.US, "NGN %.2f", balance / 10_000.0))
            StartHarness.waitFor { result.isShown }
            if (won) {
                assertTrue(result.binding.messageWin.text.toString(), result.binding.messageWin.isShown && result.binding.messageWin.text.endsWith("NGN 20.00"))
            } else {
                assertTrue(result.binding.message.isShown)
                assertTrue(result.binding.resultCardName.text.toString(), result.binding.resultCardName.text.toString() in setOf("DOWN", "MIDDLE"))
            }
            outcomes.add(won)
            tapText(root(), "New round")
            settle(game)
        }

        // The side menu's bet history lists the won and the lost round; its how-to-play tells the rules.
        openMenu(game)
        tapText(root(), "Dravenor menu")
        // The newest row shows its day and time (the stand-in sent epoch milliseconds and the row showed them as
        // they came); its details (the pick) show only once a tap on the row opens them.
        val dialog = { ShadowDialog.getLatestDialog().window!!.decorView }
        val time = awaitText(dialog, "dd/MM/yy HH:mm") { it.matches(Regex("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d")) }
        assertNull(StartHarness.findText(dialog()) { it.equals("UP", true) })
        tapText(dialog(), time.text.toString())
        awaitText(dialog, "UP") { it.equals("UP", true) }
        // Each column of a row has room (the row lay out sideways and only its first view got a width); the
        // rows are scrolled through, as a row's columns stand one under the other.
        val list = (ShadowDialog.getLatestDialog() as DraveNor).recyclerView
        val win = awaitText({ ShadowDialog.getLatestDialog().window!!.decorView }, "WIN", { list.scrollBy(0, 200) })
        StartHarness.waitFor { win.width > 0 }
        assertTrue(win.width > 0)
        list.scrollToPosition(0)
        awaitText({ ShadowDialog.getLatestDialog().window!!.decorView }, "LOSE", { list.scrollBy(0, 200) })
        ShadowDialog.getLatestDialog().dismiss()
        openMenu(game)
        tapText(root(), "How to play menu")
        StartHarness.waitFor { (ShadowDialog.getLatestDialog() as? SGHowToPlaySpinDaBottle)?.isShowing == true }
        awaitText({ ShadowDialog.getLatestDialog().window!!.decorView }, "A right pick pays twice the stake") { it.startsWith("A right pick pays twice the stake") }
    }

    /** The how-to-play's close is a small mark (it was a teal bar across the dialog with no image) and closes it to a finger. */
    @Test
    fun theHowToPlaysCloseIsASmallMarkThatClosesIt() {
        val (game, _) = open(950_000)
        openMenu(game)
        tapText(game.requireActivity().window.decorView, "How to play menu")
        StartHarness.waitFor { (ShadowDialog.getLatestDialog() as? SGHowToPlaySpinDaBottle)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as SGHowToPlaySpinDaBottle
        val close = dialog.window!!.decorView.findViewById<FloatingActionButton>(R.id.howtoplay_close)!!
        StartHarness.waitFor { close.width > 0 }
        assertTrue("close ${close.width}x${close.height}, mark ${close.drawable}", close.drawable != null && close.width in 1..200)
        touch(close)
        StartHarness.waitFor { !dialog.isShowing }
        assertTrue(!dialog.isShowing)
    }

    /**
     * The 100 chip, greyed (and drawn disabled) as the game opens at 95.00, takes a finger's tap again once a round
     * has raised the wallet (here the wallet grew on the server before the round, so either outcome leaves it over 110.00).
     */
    @Test
    fun aChipGreyedAtTheStartTakesATapOnceTheWalletGrows() {
        val (game, user) = open(950_000)
        val root = { game.requireActivity().window.decorView }
        StartHarness.waitFor { stake(game) == stake(95.0, listOf(100.0)) }
        assertEquals(stake(95.0, listOf(100.0)), stake(game))
        user.balance = 1_300_000
        awaitText(root, "Confirm bet", { game.binding!!.selectUpBtn.fingerTap() })
        tapText(root(), "Confirm bet")
        // New round once the wallet the round left has reached the screen (the chips follow the wallet the game has heard of)
        StartHarness.waitFor { user.balance != 1_300_000L }
        awaitText(root, String.format(java.util.Locale.US, "NGN %.2f", user.balance / 10_000.0))
        tapText(root(), "New round")
        settle(game)
        StartHarness.waitFor { stake(game).endsWith("greyed []") && game.binding!!.betAmountbox.betAmount == 10.0 }
        touch(chip(game, 100.0))
        StartHarness.waitFor { game.binding!!.betAmountbox.betAmount == 110.0 }
        assertEquals(110.0, game.binding!!.betAmountbox.betAmount!!, 0.0)
    }

    /**
     * At a wallet of 50.00 the 50 chip twice leaves the stake at the wallet with the error text shown (it went to
     * 100.00, which the stand-in refused). A bet the stand-in refuses opens the error dialog: its labels read words, its
     * close (a small mark) closes it to a finger, and Try again closes it and places the bet again.
     */
    @Test
    fun chipsStopAtTheWalletAndTheErrorDialogClosesToAFinger() {
        val (game, user) = open(500_000)
        val root = { game.requireActivity().window.decorView }
        StartHarness.waitFor { game.binding!!.betAmountbox.betAmount == 10.0 && stake(game).endsWith("greyed [100.0]") }
        touch(chip(game, 50.0))
        touch(chip(game, 50.0))
        StartHarness.waitFor { game.binding!!.betAmountbox.betAmount == 50.0 }
        assertEquals(50.0, game.binding!!.betAmountbox.betAmount!!, 0.0)
        assertTrue(game.binding!!.errorText.isShown)

        // The wallet is spent elsewhere once the bet is asked for (the game had not heard of it), so the stand-in refuses the stake.
        awaitText(root, "Confirm bet", { game.binding!!.selectUpBtn.fingerTap() })
        user.balance = 200_000
        tapText(root(), "Confirm bet")
        val dialog = { BottleErrorHandler.errorDialog?.window?.decorView ?: root() }
        awaitText(dialog, "Game not available")
        awaitText(dialog, "Try again")
        val close = dialog().findViewById<View>(R.id.error_dialog_close)!!
        assertTrue("close ${close.width}x${close.height}", close.isShown && close.width in 1..200 && close.height in 1..200)
        touch(close)
        assertTrue(BottleErrorHandler.errorDialog?.isShowing != true)

        // A second later (Up takes one tap a second), again
        user.balance = 500_000
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitText(root, "Confirm bet", { game.binding!!.selectUpBtn.fingerTap() })
        user.balance = 200_000
        tapText(root(), "Confirm bet")
        awaitText(dialog, "Try again")
        user.balance = 500_000
        touch(StartHarness.findText(dialog(), "Try again")!!)
        StartHarness.waitFor { user.balance != 500_000L }
        assertTrue(user.balance != 500_000L && BottleErrorHandler.errorDialog?.isShowing != true)
        // Its result shows as the stand-in settled it (the pick sent as "Up" came back so and a won bet showed as lost).
        val result = game.binding!!.eoRoundResult
        StartHarness.waitFor { result.isShown }
        assertEquals(user.balance > 500_000L, result.binding.messageWin.isShown)
    }

    /** Lobby, Spin da Bottle, Skip and No to one-tap betting (offered as there are no gifts): the game, at [balance]. */
    private fun open(balance: Long): Pair<SpinFragment, stubserver.Accounts.Account> {
        val (main, user) = StartHarness.startSignedIn("8030002812", balance)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        // Its own category, as "All" may lay the tile out below the screen
        tapText(lobby.activity.window.decorView, "Instant Win")
        awaitText({ lobby.activity.window.decorView }, "Spin da Bottle")
        val host = StartHarness.tapGame(lobby, "Spin da Bottle")
        assertTrue(host.activity is GameMainActivity)
        tapText(host.activity.window.decorView, "Skip")
        val container = { (host.activity as GameMainActivity).supportFragmentManager.findFragmentById(R.id.main_game_container) }
        StartHarness.waitFor { container() is SpinFragment }
        tapText(host.activity.window.decorView, "No bet")
        settle(container() as SpinFragment)
        return Pair(container() as SpinFragment, user)
    }

    /**
     * Runs the main thread till the game's loads (its pages, availability, account, wallet and details) have stood
     * still for a second: the game asks for them again once its pages arrive (its details too on a new round), and a
     * late answer sets the stake anew.
     */
    private fun settle(game: SpinFragment) {
        val vm = game.viewModel!!
        val pages = ViewModelProvider(game.requireActivity())[CMSViewModel::class.java].observeCMSData()
        val loads = listOf(vm.observeGameAvailableData(), vm.observeUserValidateLiveData(), vm.observeWalletInfo(), vm.observeGameDetailData())
        val deadline = System.currentTimeMillis() + 20_000
        var still = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - still < 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (pages.value.let { it == null || it.status == Status.RUNNING } || loads.any { it.value?.status == Status.RUNNING }) still = System.currentTimeMillis()
            Thread.sleep(50)
        }
    }

    private fun chip(game: SpinFragment, amount: Double): View {
        val chips = game.binding!!.betchipContainer.findViewById<RecyclerView>(R.id.betchip_listview)!!
        return (0 until chips.childCount).map { chips.getChildViewHolder(chips.getChildAt(it)) as ChipListViewHolder }.first { it.amount == amount }.buttonView
    }

    /** A finger's tap at the middle of [v], given to its window (which hands it to the view found there). */
    private fun touch(v: View) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val t = SystemClock.uptimeMillis()
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The slider's end and the greyed chips, as the player sees them. */
    private fun stake(game: SpinFragment): String {
        val chips = game.binding!!.betchipContainer.findViewById<RecyclerView>(R.id.betchip_listview)!!
        val holders = (0 until chips.childCount).map { chips.getChildViewHolder(chips.getChildAt(it)) as ChipListViewHolder }
        return stake((game.binding!!.chipSlider.getChildAt(0) as RangeSlider).valueTo.toDouble(), holders.filter { it.buttonView.alpha < 1f }.map { it.amount })
    }

    private fun stake(sliderEnd: Double, greyed: List<Double>) = "slider to %.2f, greyed %s".format(java.util.Locale.US, sliderEnd, greyed)

    /** The header's menu icon opens the drawer; it slides in as frames are drawn (the test draws none), so its scroll is stepped. */
    private fun openMenu(game: SpinFragment) {
        assertTrue("the menu button shows a mark", game.binding!!.gameHeader.navigation.drawable != null)
        game.binding!!.gameHeader.navigation.fingerTap()
        val drawer = game.binding!!.drawerLayout
        StartHarness.waitFor { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.END) }
    }
}
