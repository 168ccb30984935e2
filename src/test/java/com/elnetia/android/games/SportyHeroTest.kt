package com.elnetia.android.games

import com.elnetia.android.start.fingerTap
import android.view.View
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.commons.views.GameMainActivity
import com.velravio.commons.views.adapters.viewholders.SGTotalFreeBetGiftItemViewHolder
import com.velravio.commons.views.adapters.viewholders.LeftMenuViewHolder
import com.velravio.lorritec.components.SHConfirmDialogFragment
import com.velravio.lorritec.components.SHErrorDialog
import com.velravio.lorritec.components.ShFairness
import com.velravio.lorritec.components.ShTopWins
import com.velravio.lorritec.constants.Constant
import com.velravio.lorritec.views.LorriTecFragment
import com.velravio.lorritec.views.adapter.viewholder.DraveNorItemViewHolder
import com.velravio.lorritec.views.adapter.viewholder.TopWinsCashoutViewHolder
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory
import stubserver.Games

/**
 * Sporty Hero from the lobby: a bet on the next round, cashed out while the multiplier rises, pays stake x multiplier;
 * the round's bets panel's Top wins lists the win, and its fairness shows the ended round's seeds and crash point.
 * With auto cash-out at a typed multiplier and auto bet on, the panel bets on each round and is cashed out at it.
 */
@RunWith(RobolectricTestRunner::class)
class SportyHeroTest {
    @After
    fun tearDown() {
        StartHarness.server().sportyHero.fixCrashPoint(null)
        StartHarness.server().sportyHero.refuseDetails(false)
        StartHarness.signOut()
    }

    @Test
    fun aBetCashedOutBeforeTheCrashPaysStakeTimesTheMultiplierIntoTheWallet() {
        val (main, account) = StartHarness.startSignedIn("8030002921", 10_000_000)
        StartHarness.server().sportyHero.fixCrashPoint(3.0)
        val game = openGame(main)
        val root = { game.requireActivity().window.decorView }
        StartHarness.waitFor { game.gameDetailResponse.size == 2 }
        val panel = game.binding!!.betContainer
        // The two panels, and each panel's rows, stand one under the other.
        StartHarness.waitFor { panel.binding.amount.height > 0 }
        assertTrue(game.binding!!.betContainer1.top >= panel.bottom)
        val y = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        assertTrue(y(panel.binding.autoBetText) >= y(panel.binding.amount) + panel.binding.amount.height)
        // The header and the multiplier stand on top, in the window, and both panels start under them in it (the
        // panels stood first, one column with the header and the multiplier below the window's end).
        val b = game.binding!!
        assertTrue(b.header.top >= 0 && b.multiplier.top >= b.header.bottom && b.multiplier.bottom <= root().height && b.multiplier.isShown)
        assertTrue("${b.betContainer1.top} in ${root().height}", panel.top >= b.multiplier.bottom && b.betContainer1.top < root().height)
        // Each panel's -, +, Bet, Cash out and auto cash-out multiplier stand in the window with a size a finger can tap (
        // they measured 0 and Bet, Cash out and the multiplier showed no word).
        for (p in listOf(panel, b.betContainer1)) {
            for (v in listOf(p.binding.minus, p.binding.plus, p.binding.betButton, p.binding.cashoutButton, p.binding.cashoutLayout)) {
                val r = android.graphics.Rect()
                assertTrue("${v.resources.getResourceEntryName(v.id)} $r in ${root().height}", v.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0 && r.bottom <= root().height)
            }
            assertTrue(p.binding.betText.isShown && p.binding.betText.text.toString() == "Bet" && p.binding.betText.width > 0)
            assertEquals("Cash out", p.binding.cashoutButton.text.toString())
            assertTrue(p.binding.cashoutAmount.isShown && p.binding.cashoutAmount.text.toString() == "5" && p.binding.cashoutAmount.width > 0)
        }
        // A finger's + and - step the stake of 100 by 10; its Bet bets once the round that takes bets is known.
        for (step in listOf(panel.binding.plus, panel.binding.plus, panel.binding.minus)) tap(step)
        assertEquals("110", panel.binding.amount.text.toString())
        awaitText(root, "Bet placed", { if (!panel.betPlaced && !panel.betInProgress) tap(panel.binding.betButton) })
        assertEquals(10_000_000L - 110 * 10_000L, account.balance)

        // Once the bet's round runs past 1.5x the panel cashes out (taps before its round are not sent).
        val shown = { b.multiplier.text.toString().removeSuffix("x").toDoubleOrNull() ?: 0.0 }
        val toast = awaitText(root, "Cashed out at", { if (shown() >= 1.5) tap(panel.binding.cashoutButton) }) { it.startsWith("Cashed out at ") }
        val at = toast.text.toString().removePrefix("Cashed out at ").substringBefore("x")
        assertTrue(at, at.toDouble() in 1.5..3.0)
        val payout = java.math.BigDecimal(110).multiply(java.math.BigDecimal(at))
        assertEquals(10_000_000L - 1_100_000L + payout.multiply(java.math.BigDecimal(10_000)).toLong(), account.balance)

        // The round flies away at 3x; the win is among the day's top wins, and its fairness shows the round's seeds.
        awaitText(root, "Flew away at 3.00x")
        tapText(root(), "Top wins")
        StartHarness.waitFor { (ShadowDialog.getLatestDialog() as? ShTopWins)?.binding?.list?.findViewHolderForAdapterPosition(0) != null }
        val topWins = ShadowDialog.getLatestDialog() as ShTopWins
        val row = topWins.binding.list.findViewHolderForAdapterPosition(0) as TopWinsCashoutViewHolder
        assertTrue(row.binding.cashoutAmount.text.toString(), row.binding.cashoutAmount.text.endsWith(payout.setScale(2).toPlainString()))
        row.binding.fairness.fingerTap()
        StartHarness.waitFor { (ShadowDialog.getLatestDialog() as? ShFairness)?.binding?.result?.text == "3.00" }
        val fairness = ShadowDialog.getLatestDialog() as ShFairness
        assertEquals("3.00", fairness.binding.result.text.toString())
        assertTrue(fairness.binding.combinedSeed.text.startsWith(fairness.binding.hex.text))
    }

    @Test
    fun autoBetWithAutoCashOutBetsOnEachRoundAndIsCashedOutAtItsMultiplier() {
        val (main, account) = StartHarness.startSignedIn("8030002922", 10_000_000)
        StartHarness.server().sportyHero.fixCrashPoint(3.0)
        val game = openGame(main)
        val root = { game.requireActivity().window.decorView }
        StartHarness.waitFor { game.gameDetailResponse.size == 2 }
        val panel = game.binding!!.betContainer
        // Auto cash-out on, its multiplier typed on the keypad: 1.2x (its wins stay below the other test's top win).
        panel.binding.autoCashoutToggle.binding.llToggle.fingerTap()
        panel.binding.cashoutLayout.fingerTap()
        for (key in listOf("Clear", "1", ".", "2", "Done")) tapText(game.binding!!.keypad, key)
        assertEquals("1.2", panel.binding.cashoutAmount.text.toString())
        // Auto bet on (confirmed): the panel bets on each waiting round and the server cashes it out at 1.2x.
        panel.binding.autoBetToggle.binding.llToggle.fingerTap()
        tapText(root(), "Yes bet")
        awaitText(root, "Cashed out at 1.20x") { it.startsWith("Cashed out at 1.20x") }
        assertEquals(null, StartHarness.findText(root(), "Yes bet"))
        // The next round's win comes about 7.5 s later (the rest of the round, the crash shown, the wait, 1.2x).
        repeat(2) { StartHarness.waitFor { account.balance == 10_000_000L + 2 * 20 * 10_000L } }
        assertEquals(10_000_000L + 2 * 20 * 10_000L, account.balance)
    }

    @Test
    fun theCrossCancelsTheAutoBetSoTheNextRoundTakesNoBet() {
        val (main, account) = StartHarness.startSignedIn("8030002923", 10_000_000)
        StartHarness.server().sportyHero.fixCrashPoint(1.5)
        val game = openGame(main)
        val root = { game.requireActivity().window.decorView }
        StartHarness.waitFor { game.gameDetailResponse.size == 2 }
        val panel = game.binding!!.betContainer
        panel.binding.autoBetToggle.binding.llToggle.fingerTap()
        tapText(root(), "Yes bet")
        // The round running when the game opened may run a while before the next one takes the bet.
        repeat(3) { StartHarness.waitFor { panel.betPlaced } }
        assertEquals(10_000_000L - 100 * 10_000L, account.balance)
        // The cross turns the auto bet off: the round after this one takes no bet of the panel.
        panel.binding.crossBet.fingerTap()
        assertFalse(panel.autoBetPlace)
        val shown = { game.binding!!.multiplier.text.toString() }
        StartHarness.waitFor { !panel.betPlaced }
        StartHarness.waitFor { shown() == "Waiting for the next round" }
        StartHarness.waitFor { (shown().removeSuffix("x").toDoubleOrNull() ?: 0.0) >= 1.2 }
        assertTrue(shown(), (shown().removeSuffix("x").toDoubleOrNull() ?: 0.0) >= 1.2)
        assertEquals(10_000_000L - 100 * 10_000L, account.balance)
    }

    @Test
    fun theSideMenusBetHistoryListsALostBet() {
        val (main, _) = StartHarness.startSignedIn("8030002924", 10_000_000)
        StartHarness.server().sportyHero.fixCrashPoint(1.5)
        val game = openGame(main)
        val root = { game.requireActivity().window.decorView }
        StartHarness.waitFor { game.gameDetailResponse.size == 2 }
        val panel = game.binding!!.betContainer
        // One-tap is on: Bet bets at once.
        awaitText(root, "Bet placed", { if (!panel.betPlaced && !panel.betInProgress) panel.binding.betButton.fingerTap() })
        // The bet's round flies away at 1.5x: the bet is lost (the round running when the bet went may run a while first).
        repeat(3) { StartHarness.waitFor { !panel.betPlaced } }
        assertFalse(panel.betPlaced)

        // The header's menu button opens the side menu; its bet history lists the bet, lost at 1.50x.
        game.binding!!.header.binding.navigation.fingerTap()
        val menu = game.binding!!.hamburgerMenu.binding.menuList
        StartHarness.waitFor { menu.findViewHolderForAdapterPosition(0) != null }
        menu.findViewHolderForAdapterPosition(0)!!.itemView.fingerTap()
        repeat(2) { StartHarness.waitFor { game.draveNor?.recyclerView?.findViewHolderForAdapterPosition(0) is DraveNorItemViewHolder } }
        val row = game.draveNor!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        val texts = StartHarness.texts(row)
        assertTrue(texts.toString(), texts.contains("Lost") && texts.contains("1.50"))
        game.draveNor!!.dismiss()
    }

    /** The side menu's close area at its head, tapped by a finger, closes the menu. */
    @Test
    fun theSideMenusCloseAreaClosesTheMenu() {
        val (main, _) = StartHarness.startSignedIn("8030002928", 10_000_000)
        val game = openGame(main)
        game.binding!!.header.binding.navigation.fingerTap()
        val menu = game.binding!!.hamburgerMenu
        assertTrue(menu.isShown)
        menu.binding.headerArea.fingerTap()
        assertFalse(menu.isShown)
    }

    @Test
    fun withOneTapOffBetWaitsForItsTickAndTheOfferTurnsOneTapBackOn() {
        val (main, account) = StartHarness.startSignedIn("8030002925", 10_000_000)
        val game = openGame(main)
        val root = { game.requireActivity().window.decorView }
        StartHarness.waitFor { game.gameDetailResponse.size == 2 }
        // The side menu's one-tap switch (on by default) turns one-tap off.
        game.binding!!.header.binding.navigation.fingerTap()
        val menu = game.binding!!.hamburgerMenu.binding.menuList
        StartHarness.waitFor { menu.findViewHolderForAdapterPosition(1) != null }
        (menu.findViewHolderForAdapterPosition(1) as LeftMenuViewHolder).binding.chkState.binding.switchCircle.fingerTap()
        assertFalse(game.preferences!!.getBoolean(Constant.SPORTY_HERO_ONE_TAP, true))
        // Bet now shows the panel's tick and bets nothing; the tick bets.
        val panel = game.binding!!.betContainer
        panel.binding.betButton.fingerTap()
        assertEquals(View.VISIBLE, panel.binding.placeBet.visibility)
        assertEquals(10_000_000L, account.balance)
        awaitText(root, "Bet placed", { if (!panel.betPlaced && !panel.betInProgress) panel.binding.placeBet.fingerTap() })
        // The confirmed bet brings the one-tap offer; Yes turns one-tap back on.
        tapText(root(), "Yes bet")
        assertTrue(game.preferences!!.getBoolean(Constant.SPORTY_HERO_ONE_TAP, false))
        assertEquals(1, game.oneTap)
    }

    @Test
    fun aGiftPickedForAPanelPaysItsBet() {
        val (main, account) = StartHarness.startSignedIn("8030002926", 10_000_000)
        val gift = StartHarness.server().slipPromos.give(account, 200_000, 0).also { it.bizType = Games.GIFT_KIND }
        val game = openGame(main)
        val root = { game.requireActivity().window.decorView }
        StartHarness.waitFor { game.gameDetailResponse.size == 2 }
        // The multiplier panel's gift button opens the gifts; the gift's Use, Bet 1 and Apply put it on the first panel.
        StartHarness.waitFor { game.binding!!.multiplier.binding.fbg.isShown }
        game.binding!!.multiplier.binding.fbg.fingerTap()
        val row = { game.sgFreeBetGiftDialog?.view?.let { game.sgFreeBetGiftDialog!!.binding.giftItemList.findViewHolderForAdapterPosition(1) as? SGTotalFreeBetGiftItemViewHolder } }
        StartHarness.waitFor { row()?.binding?.giftUseButton?.isShown == true }
        row()!!.binding.giftUseButton.fingerTap()
        StartHarness.waitFor { row()?.binding?.bet1Layout?.isShown == true }
        row()!!.binding.bet1Layout.fingerTap()
        row()!!.binding.giftApplyButton.fingerTap()
        val panel = game.binding!!.betContainer
        assertEquals("20", panel.binding.amount.text.toString())
        assertFalse(game.binding!!.multiplier.binding.fbg.isShown)
        // The bet of 20 is the gift's: the wallet is not charged, and the gift is spent.
        awaitText(root, "Bet placed", { if (!panel.betPlaced && !panel.betInProgress) panel.binding.betButton.fingerTap() })
        assertTrue(gift.used)
        assertEquals(10_000_000L, account.balance)
        // The panel still shows the gift's stake.
        StartHarness.waitFor { !panel.isLayoutRequested }
        assertTrue(panel.binding.amount.width > 0)
    }

    @Test
    fun theRoundHistoryRowShowsTheLastRoundsMultipliersNewestFirst() {
        val (main, _) = StartHarness.startSignedIn("8030002927", 10_000_000)
        StartHarness.server().sportyHero.fixCrashPoint(1.5)
        val first = openGame(main)
        // The round running when the game opened may run a while before the next one flies away at 1.50x.
        StartHarness.waitFor { first.binding?.multiplier?.text.toString() == "Flew away at 1.50x" }
        awaitText({ first.requireActivity().window.decorView }, "Flew away at 1.50x")
        // Left and opened again, the game's round history row shows the rounds that ended, the last (at 1.50x) first.
        first.exitGameDialog()
        tapText(first.requireActivity().window.decorView, "Leave")
        val row = openGame(main, howToPlay = false).binding!!.previousMultiplier.binding.list
        StartHarness.waitFor { row.findViewHolderForAdapterPosition(0) != null }
        val chips = StartHarness.texts(row)
        assertEquals(chips.toString(), "1.50x", chips.firstOrNull())
        assertTrue(chips.toString(), chips.all { it.matches(Regex("\\d+\\.\\d\\dx")) })
        // While the game stays open, a round that ends joins the row first (the row kept its opening chips).
        StartHarness.server().sportyHero.fixCrashPoint(1.3)
        repeat(2) { StartHarness.waitFor { StartHarness.texts(row).firstOrNull() == "1.30x" } }
        assertEquals("1.30x", StartHarness.texts(row).firstOrNull())
        assertTrue("${row.adapter!!.itemCount}", row.adapter!!.itemCount > chips.size)
    }

    /** The game's bet settings refused, its error dialog offers Try again, whose tap loads them. */
    @Test
    fun whenTheBetSettingsFailToLoadTheErrorDialogsTryAgainLoadsThem() {
        val (main, _) = StartHarness.startSignedIn("8030007631", 10_000_000)
        StartHarness.server().sportyHero.refuseDetails(true)
        val game = openGame(main)
        StartHarness.waitFor { (ShadowDialog.getLatestDialog() as? SHErrorDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as SHErrorDialog
        awaitText({ dialog.window!!.decorView }, "Game not available")
        assertTrue(game.gameDetailResponse.size != 2)
        // The server answers again: Try again loads the bet settings into the panels, and the dialog closes.
        StartHarness.server().sportyHero.refuseDetails(false)
        tapText(dialog.window!!.decorView, "Try again")
        StartHarness.waitFor { game.gameDetailResponse.size == 2 }
        assertEquals(2, game.gameDetailResponse.size)
        assertFalse(dialog.isShowing)
    }

    /** The auto cash-out cleared, then a chip tapped, shows 1.01; the bet is cashed out at 1.01x (it went with 5x). */
    @Test
    fun aChipTappedAfterTheKeypadsClearBetsWithTheShownAutoCashOut() {
        val (main, _) = StartHarness.startSignedIn("8030009801", 10_000_000)
        StartHarness.server().sportyHero.fixCrashPoint(3.0)
        val game = openGame(main)
        val root = { game.requireActivity().window.decorView }
        StartHarness.waitFor { game.gameDetailResponse.size == 2 }
        val panel = game.binding!!.betContainer
        panel.binding.autoCashoutToggle.binding.llToggle.fingerTap()
        panel.binding.cashoutLayout.fingerTap()
        tapText(game.binding!!.keypad, "Clear")
        panel.binding.hintAmount1.fingerTap()
        tapText(game.binding!!.keypad, "Done")
        assertEquals("1.01", panel.binding.cashoutAmount.text.toString())
        awaitText(root, "Bet placed", { if (!panel.betPlaced && !panel.betInProgress) panel.binding.betButton.fingerTap() })
        awaitText(root, "Cashed out at 1.01x") { it.startsWith("Cashed out at 1.01x") }
    }

    /** Turning the phone while the exit question is open takes the question off (it came back with no text, its buttons dead). */
    @Test
    fun theExitQuestionDoesNotComeBackEmptyWhenTheScreenIsRecreated() {
        val (main, _) = StartHarness.startSignedIn("8030002929", 10_000_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        tapText(lobby.activity.window.decorView, "Crash")
        awaitText({ lobby.activity.window.decorView }, "Sporty Hero")
        val host = StartHarness.tapGame(lobby, "Sporty Hero")
        tapText(host.activity.window.decorView, "Skip")
        val fm = { (host.activity as GameMainActivity).supportFragmentManager }
        StartHarness.waitFor { fm().findFragmentById(R.id.main_game_container) is LorriTecFragment }
        host.activity.onBackPressed()
        StartHarness.waitFor { fm().findFragmentById(R.id.flContent) is SHConfirmDialogFragment }

        host.controller.recreate()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertFalse(fm().findFragmentById(R.id.flContent) is SHConfirmDialogFragment)
    }

    /** A finger's tap at the middle of the view, sent through its window as the touch screen sends it. */
    private fun tap(v: View) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val t = android.os.SystemClock.uptimeMillis()
        v.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        v.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
    }

    /** Opens Sporty Hero from the lobby's Crash tab (its how-to-play skipped, when shown); the game's screen. */
    private fun openGame(main: StartHarness.Screen, howToPlay: Boolean = true): LorriTecFragment {
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        // Its own category, as "All" may lay the tile out below the screen
        tapText(lobby.activity.window.decorView, "Crash")
        awaitText({ lobby.activity.window.decorView }, "Sporty Hero")
        val host = StartHarness.tapGame(lobby, "Sporty Hero")
        assertTrue(host.activity is GameMainActivity)
        if (howToPlay) tapText(host.activity.window.decorView, "Skip")
        StartHarness.waitFor { (host.activity as GameMainActivity).supportFragmentManager.findFragmentById(R.id.main_game_container) is LorriTecFragment }
        val game = (host.activity as GameMainActivity).supportFragmentManager.findFragmentById(R.id.main_game_container) as LorriTecFragment
        return game
    }
}
