package com.elnetia.android.games

import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.tapText
import com.velravio.commons.views.GameMainActivity
import com.velravio.redblack.views.fragments.RedBlackFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** Issue 28: a Red-Black round from the lobby: Red is picked and confirmed, the stake is taken from the wallet and settled on the drawn card. */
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
        awaitText(root, "Confirm bet", { game.binding!!.selectRedBtn.performClick() })
        tapText(root(), "Confirm bet")
        StartHarness.waitFor { user.balance != 500_000L }
        // 50.00 less the stake of 10.00, plus twice the stake when the card drawn is red
        assertTrue(user.balance == 400_000L || user.balance == 600_000L)
        awaitText(root, "NGN " + (if (user.balance == 600_000L) "60.00" else "40.00"))
    }
}
