package com.elnetia.android.games

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.velravio.commons.remote.model.Status
import com.velravio.commons.views.GameMainActivity
import com.velravio.redblack.remote.models.PlaceBetRequest
import com.velravio.redblack.remote.models.enums.BetCardDecision
import com.velravio.redblack.viewmodels.RoundViewModel
import com.velravio.redblack.viewmodels.UserActionViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** Issue 28: a Red-Black round on the host the lobby opens: the bet is taken from the wallet and settled against the turn's card. */
@RunWith(RobolectricTestRunner::class)
class RedBlackRoundTest {
    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aBetIsRoundedTakenFromTheWalletAndSettledOnTheDrawnCard() {
        val (main, user) = StartHarness.startSignedIn("8030002811", 500_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        awaitText({ lobby.activity.window.decorView }, "Red Black")
        val host = StartHarness.after(lobby) {
            var card: View = StartHarness.findText(lobby.activity.window.decorView, "Red Black")!!
            while (card.id != R.id.layout) card = card.parent as View
            card.findViewById<View>(R.id.game_iv)!!.performClick()
        }
        assertTrue(host.activity is GameMainActivity)

        val round = ViewModelProvider(host.activity as GameMainActivity)[RoundViewModel::class.java]
        val bets = ViewModelProvider(host.activity as GameMainActivity)[UserActionViewModel::class.java]
        round.roundInitialize()
        StartHarness.waitFor { round.roundDetail.value != null }
        val detail = round.roundDetail.value!!
        assertEquals(0, detail.turnId)
        assertEquals(10.0, round.userBetAmount.value!!, 0.0)

        bets.placeBet(PlaceBetRequest(detail.turnId + 1, 2.345, BetCardDecision.RED, detail.roundId))
        StartHarness.waitFor { bets.observePlaceBet().value?.status == Status.SUCCESS }
        val settled = bets.observePlaceBet().value!!.data!!.data!!
        assertEquals(2.35, bets.placeBetRequest.betAmount!!, 0.0)
        assertEquals(1, settled.turnId)
        assertEquals(settled.userCard.color == "RED", settled.winStatus)
        // 50.00 less the stake of 2.35, plus twice the stake on a right colour
        assertEquals(if (settled.winStatus) 523_500L else 476_500L, user.balance)

        // the same turn can't be bet twice
        bets.placeBet(PlaceBetRequest(1, 1.0, BetCardDecision.BLACK, detail.roundId))
        StartHarness.waitFor { bets.observePlaceBet().value?.status == Status.FAILED }
    }
}
