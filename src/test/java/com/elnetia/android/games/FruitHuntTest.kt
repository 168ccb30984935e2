package com.elnetia.android.games

import com.elnetia.android.start.fingerTap
import android.os.Looper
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
import com.velravio.fruithunt.utils.objects.KNIFE
import com.velravio.fruithunt.views.FruitHuntFragment
import com.velravio.fruithunt.views.chips.FHuntChipItemViewHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import route.RouteFactory
import stubserver.Games

/** Fruit Hunt from the lobby: a stake chosen, the knife thrown into a fruit, the fruit's multiplier pays into the wallet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FruitHuntTest {
    @After
    fun tearDown() {
        StartHarness.server().games.fruitHunt.fixMultiplier(null)
        StartHarness.signOut()
    }

    @Test
    fun aKnifeThrownIntoATwoTimesFruitTakesTheStakeAndPaysTwiceIt() {
        val (main, account) = StartHarness.startSignedIn("8030002941", 100_000_000)
        StartHarness.server().games.fruitHunt.fixMultiplier("2x")
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        val lobbyRoot = { lobby.activity.window.decorView }
        awaitText(lobbyRoot, "Red Black")
        tapText(lobbyRoot(), "Instant Win")
        awaitText(lobbyRoot, "Fruit Hunt")
        val host = StartHarness.tapGame(lobby, "Fruit Hunt")
        assertTrue(host.activity is GameMainActivity)
        val root = { host.activity.window.decorView }
        tapText(root(), "Skip")
        val container = (host.activity as GameMainActivity).supportFragmentManager
        StartHarness.waitFor { container.findFragmentById(R.id.main_game_container) is FruitHuntFragment }
        val game = container.findFragmentById(R.id.main_game_container) as FruitHuntFragment
        val screen = game.mBinding!!
        // The stage's leaves, fireflies and ripples animate without end: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))

        // The first fruit on the socket turns the game on; the 50 chip becomes the stake.
        StartHarness.waitFor { game.fhViewModel.isEnabled.value }
        StartHarness.waitFor { screen.rvChips.findViewHolderForAdapterPosition(0) != null }
        // The row shows its four chips side by side, the 1,000 one last.
        awaitText(root, "1K")
        assertEquals("10000.00", screen.walletTextView.text.toString())
        val chip = (screen.rvChips.findViewHolderForAdapterPosition(0) as FHuntChipItemViewHolder).binding.ivChip
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            chip.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1f, 1f, 0))
        }
        awaitText(root, "50.00")

        // The knife goes straight up whenever it is ready, until it cuts a fruit.
        // The app's clock keeps up with the server's, which throws a fruit every 2 s and takes bets on its last ten.
        val deadline = System.currentTimeMillis() + 60_000
        var last = System.currentTimeMillis()
        while (screen.fhcResults.lySuccessTexts.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            if (game.fhViewModel.uiKnifeMode.value == KNIFE.IDLE) screen.fhcKnife.layoutKnifeCenter.ivTarget.fingerTap()
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(maxOf(20L, now - last)))
            last = now
            Thread.sleep(10)
        }
        assertEquals("knife " + game.fhViewModel.uiKnifeMode.value + ", balance " + account.balance, "At 2x", screen.fhcResults.tvWinMultiplier.text.toString())
        assertTrue(screen.fhcResults.tvWinAmount.text.toString(), screen.fhcResults.tvWinAmount.text.endsWith(" 100.00"))
        assertEquals(100_000_000L - 500_000 + 1_000_000, account.balance)
        StartHarness.waitFor { screen.walletTextView.text.toString() == "10050.00" }
        assertEquals("10050.00", screen.walletTextView.text.toString())
    }

    /** A player's Fruit Hunt gift: the gift box lists it (its row threw), Use puts it on the knife, and the gift pays the throw. */
    @Test
    fun aGiftUsedFromTheGiftListPaysTheThrow() {
        val (main, account) = StartHarness.startSignedIn("8030007604", 100_000_000)
        val gift = StartHarness.server().slipPromos.give(account, 100_000, 0).also { it.bizType = Games.GIFT_KIND }
        StartHarness.server().games.fruitHunt.fixMultiplier("2x")
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        val lobbyRoot = { lobby.activity.window.decorView }
        awaitText(lobbyRoot, "Red Black")
        tapText(lobbyRoot(), "Instant Win")
        awaitText(lobbyRoot, "Fruit Hunt")
        val host = StartHarness.tapGame(lobby, "Fruit Hunt")
        val root = { host.activity.window.decorView }
        tapText(root(), "Skip")
        val container = (host.activity as GameMainActivity).supportFragmentManager
        StartHarness.waitFor { container.findFragmentById(R.id.main_game_container) is FruitHuntFragment }
        val game = container.findFragmentById(R.id.main_game_container) as FruitHuntFragment
        val screen = game.mBinding!!
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
        StartHarness.waitFor { game.fhViewModel.isEnabled.value && !game.giftItems.isNullOrEmpty() }

        // The gift box lists the gift; its Use makes the gift's 10.00 the stake.
        screen.fhcBetFbg.bgGiftBox.fingerTap()
        StartHarness.waitFor { game.mFbgDialog?.view?.findViewById<View>(R.id.gift_use_button)?.isShown == true }
        game.mFbgDialog!!.requireView().findViewById<View>(R.id.gift_use_button)!!.fingerTap()
        StartHarness.waitFor { game.mFbgDialog == null && screen.tvStake.text.toString() == "10.00" }
        assertEquals("10.00", screen.tvStake.text.toString())

        // The knife thrown until it cuts a fruit: the gift pays the stake, the 2x fruit pays 20.00.
        val deadline = System.currentTimeMillis() + 60_000
        var last = System.currentTimeMillis()
        while (screen.fhcResults.lySuccessTexts.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            if (game.fhViewModel.uiKnifeMode.value.let { it == KNIFE.IDLE || it == KNIFE.FBG_BALANCE }) screen.fhcKnife.layoutKnifeCenter.ivTarget.fingerTap()
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(maxOf(20L, now - last)))
            last = now
            Thread.sleep(10)
        }
        assertTrue("knife " + game.fhViewModel.uiKnifeMode.value, gift.used)
        assertEquals(100_000_000L + 200_000, account.balance)

        // The spent gift is read off the list; with none left the gift box stays hidden once the knife is back.
        val settled = System.currentTimeMillis() + 3_000
        while ((System.currentTimeMillis() < settled || game.fhViewModel.uiKnifeMode.value != KNIFE.IDLE) && System.currentTimeMillis() < deadline + 10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertTrue(game.giftItems.isNullOrEmpty())
        assertEquals(View.GONE, screen.fhcBetFbg.root.visibility)
    }

    /** The gift row's card holds its texts (the expiry date shown) and a finger on the card uses the gift. */
    @Test
    fun aGiftRowShowsItsExpiryAndATapOnItsCardUsesIt() {
        val (main, account) = StartHarness.startSignedIn("8030007905", 100_000_000)
        StartHarness.server().slipPromos.give(account, 100_000, 0).also { it.bizType = Games.GIFT_KIND }
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        val lobbyRoot = { lobby.activity.window.decorView }
        awaitText(lobbyRoot, "Red Black")
        tapText(lobbyRoot(), "Instant Win")
        awaitText(lobbyRoot, "Fruit Hunt")
        val host = StartHarness.tapGame(lobby, "Fruit Hunt")
        tapText(host.activity.window.decorView, "Skip")
        val container = (host.activity as GameMainActivity).supportFragmentManager
        StartHarness.waitFor { container.findFragmentById(R.id.main_game_container) is FruitHuntFragment }
        val game = container.findFragmentById(R.id.main_game_container) as FruitHuntFragment
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
        StartHarness.waitFor { game.fhViewModel.isEnabled.value && !game.giftItems.isNullOrEmpty() }

        game.mBinding!!.fhcBetFbg.bgGiftBox.fingerTap()
        StartHarness.waitFor { game.mFbgDialog?.view?.findViewById<View>(R.id.gift_item_layout)?.isShown == true }
        val row = game.mFbgDialog!!.requireView()
        val expiry = row.findViewById<android.widget.TextView>(R.id.gift_expiry_txt)!!
        assertTrue(expiry.text.toString(), expiry.text.matches(Regex("Use before \\d\\d/\\d\\d/\\d\\d")))
        val card = row.findViewById<View>(R.id.gift_item_layout)!!
        assertTrue(generateSequence(expiry.parent as View) { it.parent as? View }.contains(card))
        card.fingerTap()
        StartHarness.waitFor { game.mFbgDialog == null && game.mBinding!!.tvStake.text.toString() == "10.00" }
        assertEquals(null, game.mFbgDialog)
        assertEquals("10.00", game.mBinding!!.tvStake.text.toString())
    }
}
