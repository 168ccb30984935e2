package com.elnetia.android.bets

import android.widget.EditText
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.openSlip
import com.elnetia.android.start.StartHarness.startSignedIn
import com.elnetia.plugin.elmelio.activities.RSportsBetDetailsActivity
import com.elnetia.plugin.elmelio.activities.SportsDraveNorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BetHistoryTest {
    private val server = StartHarness.server()
    private val picks = listOf("sr:match:1002_1__1", "sr:match:1003_1__3", "sr:match:2001_219__4")

    @After
    fun signOut() = StartHarness.signOut()

    /** Places a multiple of 10 on the three picks (1.45 x 3.20 x 1.85) as the slip does. */
    private fun placeMultiple(start: StartHarness.Screen) {
        val slip = openSlip(start, server.betSlip.book(picks))
        slip.tap(R.id.slip_type_multiple)
        slip.activity.findViewById<EditText>(R.id.slip_stake)!!.setText("10")
        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
    }

    /** Opens the sports bet history by the app's link (launcher, gate, main, router). */
    private fun openHistory(): StartHarness.Screen {
        val history = StartHarness.passGate(StartHarness.start("elnetia://orders"))
        assertTrue(history.activity is SportsDraveNorActivity)
        return history
    }

    @Test
    fun aWonBetIsListedAsSettledWithItsReturnAndPaid() {
        val (start, user) = startSignedIn("08031360001", 50_000_000)
        placeMultiple(start)
        picks.forEach { server.history.settle(it, true) }
        assertEquals(49_900_000 + 858_400, user.balance)

        val shown = StartHarness.awaitTexts(openHistory().activity, "Won", "85.84", "10.00")
        assertTrue(shown.toString(), shown.containsAll(listOf("Won", "85.84", "10.00")))
    }

    @Test
    fun aHistoryRowOpensTheTicketWithItsPicks() {
        val (start, _) = startSignedIn("08031360002", 50_000_000)
        placeMultiple(start)
        server.history.settle(picks[0], false)
        picks.drop(1).forEach { server.history.settle(it, true) }

        val history = openHistory()
        StartHarness.awaitTexts(history.activity, "Lost")
        val ticket = StartHarness.after(history) { it.tap(R.id.r_bet_root) }
        assertTrue(ticket.activity is RSportsBetDetailsActivity)
        val bet = StartHarness.awaitText({ ticket.activity.window.decorView }, "Liverpool vs Everton") { it.contains("Liverpool vs Everton") }
        val text = bet.text.toString()
        assertTrue(text, text.contains("Lost") && text.contains("Stake: 10.00") && text.contains("Return: 0.00"))
    }
}
