package com.elnetia.android.games

import com.elnetia.android.start.fingerTap
import android.view.View
import app.gift.navigation.Destination
import app.util.Router
import androidx.fragment.app.Fragment
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.views.GameMainActivity
import com.velravio.evenodd.views.fragments.EvenOddFragment
import com.velravio.redblack.views.fragments.RedBlackFragment
import com.velravio.rush.view.RushFragment
import com.velravio.spin2win.view.Spin2WinFragment
import com.velravio.spindabottle.views.SpinFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory
import stubserver.Games

/** A free-bet gift of the account, picked in a game's bet confirmation (Spin da Bottle's), pays the stake and is used up. */
@RunWith(RobolectricTestRunner::class)
class FreeBetGiftTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() {
        server.games.rush.nextCoefficient = null
        StartHarness.signOut()
    }

    @Test
    fun aGiftPickedInTheConfirmationPaysTheStake() {
        val (main, user) = StartHarness.startSignedIn("8030002731", 500_000)
        val gift = server.slipPromos.give(user, 100_000, 0).also { it.bizType = Games.GIFT_KIND }
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        tapText(lobby.activity.window.decorView, "Instant Win")
        awaitText({ lobby.activity.window.decorView }, "Spin da Bottle")
        val host = StartHarness.tapGame(lobby, "Spin da Bottle")
        val root = { host.activity.window.decorView }
        tapText(root(), "Skip")
        val container = { (host.activity as GameMainActivity).supportFragmentManager.findFragmentById(R.id.main_game_container) }
        StartHarness.waitFor { (container() as? SpinFragment)?.promotionGifts?.entityList?.isNotEmpty() == true }
        val game = container() as SpinFragment
        StartHarness.waitFor { game.binding!!.betAmountbox.betAmount == 10.0 && game.binding!!.selectUpBtn.isEnabled }
        awaitText(root, "Confirm bet", { game.binding!!.selectUpBtn.fingerTap() })

        // The confirmation's gift row opens the gifts; Use, then Apply puts the gift on the bet.
        StartHarness.find(root()) { it.id == R.id.fbg_dialog_view }!!.fingerTap()
        StartHarness.applyGift { game.freeBetGiftDialog?.view }
        tapText(root(), "Confirm bet")
        StartHarness.waitFor { gift.used }
        assertTrue(gift.used)
        // The gift of 10.00 paid the whole stake: the wallet holds 50.00, or 70.00 when the bottle points up.
        StartHarness.waitFor { user.balance != 500_000L }
        assertTrue(user.balance.toString(), user.balance == 500_000L || user.balance == 700_000L)
    }

    /**
     * Red-Black's, Even-Odd's, Spin2Win's and Rush's gift lists hold the account's games gift; picked in Rush's confirmation,
     * it pays the stake and is used up. (Red-Black's, Spin2Win's and Even-Odd's round tests pick one in their own confirmations.)
     */
    @Test
    fun theAccountsGiftIsOfferedInRedBlackEvenOddSpin2WinAndRushAndRushsBetUsesItUp() {
        val (main, user) = StartHarness.startSignedIn("8030008521", 500_000)
        val gift = server.slipPromos.give(user, 100_000, 0).also { it.bizType = Games.GIFT_KIND }
        server.games.rush.nextCoefficient = 3.5
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        val lobbyRoot = { lobby.activity.window.decorView }
        awaitText(lobbyRoot, "Red Black")
        lateinit var host: StartHarness.Screen
        val container = { (host.activity as GameMainActivity).supportFragmentManager.findFragmentById(R.id.main_game_container) }
        // Each game (from its lobby tab) asks for its gift list as it opens; Rush last, as its bet uses the gift up.
        listOf<Triple<String?, String, (Fragment?) -> PromotionGiftsResponse?>>(
            Triple(null, "Red Black") { (it as? RedBlackFragment)?.promotionGiftsResponse },
            Triple(null, "Even Odd") { (it as? EvenOddFragment)?.promotionGifts },
            Triple("Instant Win", "Spin2Win") { (it as? Spin2WinFragment)?.promotionGifts },
            Triple("Crash", "Rush") { (it as? RushFragment)?.promotionGifts },
        ).forEach { (tab, name, gifts) ->
            tab?.let { tapText(lobbyRoot(), it) }
            awaitText(lobbyRoot, name)
            host = StartHarness.tapGame(lobby, name)
            tapText(host.activity.window.decorView, "Skip")
            val offered = { gifts(container())?.entityList.orEmpty().any { it.giftId == gift.giftId } }
            StartHarness.waitFor(offered)
            assertTrue("$name offers no gift", offered())
        }

        // Rush's confirmation of 10.00 at 2.00X: its gift row opens the gifts; Use, then Apply puts the gift on the bet.
        val game = container() as RushFragment
        val root = { host.activity.window.decorView }
        StartHarness.waitFor { game.binding!!.tvAmt.text.toString() == "10.00" && game.binding!!.placeBetBtn.isEnabled }
        awaitText(root, "Confirm bet", { game.binding!!.placeBetBtn.fingerTap() })
        StartHarness.find(root()) { it.id == R.id.fbg_dialog_view }!!.fingerTap()
        StartHarness.applyGift { game.freeBetGiftDialog?.view }
        tapText(root(), "Confirm bet")
        // The gift of 10.00 paid the whole stake, and the round passed 2.00X: 50.00 + 20.00.
        StartHarness.waitFor { user.balance != 500_000L }
        assertTrue(gift.used)
        assertEquals(700_000L, user.balance)
    }
}
