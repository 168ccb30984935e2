package com.elnetia.android.bets

import android.widget.EditText
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.openSlip
import com.elnetia.android.start.StartHarness.startSignedIn
import com.elnetia.plugin.elmelio.activities.MivoRioActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OpenBetsTest {
    private val server = StartHarness.server()

    @After
    fun signOut() = StartHarness.signOut()

    /** Places a multiple of 10 on the three picks (1.45 x 3.20 x 1.85) as the slip does. */
    private fun placeMultiple(start: StartHarness.Screen) {
        val code = server.betSlip.book(listOf("sr:match:1002_1__1", "sr:match:1003_1__3", "sr:match:2001_219__4"))
        val slip = openSlip(start, code)
        slip.tap(R.id.slip_type_multiple)
        slip.activity.findViewById<EditText>(R.id.slip_stake)!!.setText("10")
        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
    }

    /** Opens the open bets by the app's link (launcher, gate, main, router). */
    private fun openBets(): StartHarness.Screen {
        val bets = StartHarness.passGate(StartHarness.start("elnetia://openBets"))
        assertTrue(bets.activity is MivoRioActivity)
        return bets
    }

    @Test
    fun aPlacedBetIsListedInTheOpenBetsWithItsCashOutOffer() {
        val (start, _) = startSignedIn("08031350001", 50_000_000)
        placeMultiple(start)

        val bets = openBets()
        val shown = StartHarness.awaitTexts(bets.activity, "Open Bets (1)", "Liverpool vs Everton", "Stake: 10.00",
            "Potential win: 85.84", "Cash Out 9.50")
        assertTrue(shown.toString(), shown.containsAll(listOf("Open Bets (1)", "Liverpool vs Everton",
            "Stake: 10.00", "Potential win: 85.84", "Cash Out 9.50")))
    }

    @Test
    fun cashingOutPaysTheOfferAtTheCurrentOddsAndClosesTheBet() {
        val (start, user) = startSignedIn("08031350002", 50_000_000)
        placeMultiple(start)
        assertEquals(49_900_000, user.balance)
        // Liverpool's win shortens: the bet is worth more (81.548 / (1.20 x 3.20 x 1.85)).
        server.sportsbook.setOdds("sr:match:1002_1__1", "1.20")
        try {
            val bets = openBets()
            StartHarness.awaitTexts(bets.activity, "Cash Out 11.47")
            StartHarness.tapText(bets.activity.window.decorView, "Cash Out 11.47")
            val shown = StartHarness.awaitTexts(bets.activity, "Open Bets (0)", "You have no open bets.")
            assertTrue(shown.toString(), shown.containsAll(listOf("Open Bets (0)", "You have no open bets.")))
            assertEquals(50_014_700, user.balance)
            assertEquals("11.47", server.sportsbook.orders(user.userId).single()["cashOutAmount"])
        } finally {
            server.sportsbook.setOdds("sr:match:1002_1__1", "1.45")
        }
    }

    @Test
    fun anOfferThatMovedBeforeTheTapIsRefusedAndTheNewOfferShown() {
        val (start, user) = startSignedIn("08031350003", 50_000_000)
        placeMultiple(start)
        val bets = openBets()
        StartHarness.awaitTexts(bets.activity, "Cash Out 9.50")
        // The odds lengthen while the page is open: the shown offer no longer stands.
        server.sportsbook.setOdds("sr:match:1002_1__1", "1.60")
        try {
            StartHarness.tapText(bets.activity.window.decorView, "Cash Out 9.50")
            val shown = StartHarness.awaitTexts(bets.activity, "Cash Out 8.60")
            assertTrue(shown.toString(), shown.contains("Cash Out 8.60"))
            assertEquals("The cash-out did not go through: The cash-out amount has changed to 8.60.",
                ShadowToast.getTextOfLatestToast())
            assertEquals(49_900_000, user.balance)
            assertEquals(null, server.sportsbook.orders(user.userId).single()["cashOutAmount"])
        } finally {
            server.sportsbook.setOdds("sr:match:1002_1__1", "1.45")
        }
    }
}
