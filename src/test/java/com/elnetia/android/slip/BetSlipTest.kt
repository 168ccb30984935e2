/*
 * Three tests place tickets from a booked slip against the harness server. Each one checks the
 * slip's shown figures, the user's balance and the server's orders. Balances use units where
 * 10_000 is 1.00, so a stake of 10 takes 100_000. The first test covers the minimum stake,
 * singles, a multiple, system 2/3 and a stake above the balance. The second covers a liability
 * limit on one selection, and the third covers the app's keypad and the saved default stake.
 */
package com.elnetia.android.slip

import com.elnetia.android.start.fingerTap
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.jalvedor.AppConfig
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.openSlip
import com.elnetia.android.start.StartHarness.startSignedIn
import com.elnetia.plugin.elmelio.jalvedor.virtualkeyboard.KeyboardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each test signs in its own user, so balances and order lists do not mix between tests.
 */
@RunWith(RobolectricTestRunner::class)
class BetSlipTest {
    private val server = StartHarness.server()

    @After
    fun signOut() = StartHarness.signOut()

    /**
     * Helpers on a harness screen: stake types into the stake field, and text reads a TextView by
     * id. Both throw a NullPointerException if the view is missing.
     */
    private fun StartHarness.Screen.stake(value: String) =
        activity.findViewById<EditText>(R.id.slip_stake)!!.setText(value)

    private fun StartHarness.Screen.text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun selectionsArePlacedAsSinglesMultipleAndSystemAndAStakeOutOfBoundsIsRefused() {
        val (start, user) = startSignedIn("08031240001", 50_000_000) // 5,000.00
        val code = server.betSlip.book(listOf("sr:match:1002_1__1", "sr:match:1003_1__3", "sr:match:2001_219__4"))

        // Below the minimum stake the slip says so and does not let the bet go.
        var slip = openSlip(start, code)
        // The three booked picks are on the slip: 1.45 x 3.20 x 1.85.
        assertTrue(slip.texts().toString(), slip.texts().containsAll(listOf("Booking code: $code", "Liverpool vs Everton", "1.45")))
        // 8.58 is 1.45 × 3.20 × 1.85 = 8.584, rounded to two places.
        assertEquals("8.58", slip.text(R.id.slip_total_odds))
        slip.stake("0.5")
        // 0.5 is below the minimum of 1, so the error shows and the place button stays disabled.
        assertEquals("The minimum stake is 1.", slip.text(R.id.slip_stake_error))
        assertFalse(slip.activity.findViewById<View>(R.id.slip_place_bet)!!.isEnabled)

        // Singles: one bet per selection.
        slip.tap(R.id.slip_type_singles)
        slip.stake("10")
        // Singles over 3 selections at 10 each make 3 bets totalling 30.00.
        assertEquals("3 bet(s), total stake 30.00", slip.text(R.id.slip_bet_count))
        // Placing a ticket closes the slip, so each later case reopens it from the same booking
        // code.
        slip = StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        assertTrue(slip.activity.isFinishing)
        // 30.00 is 300_000, leaving 50_000_000 − 300_000 = 49_700_000.
        assertEquals(49_700_000, user.balance)
        assertEquals("30.00", server.sportsbook.orders(user.userId).last()["totalStake"])

        // Multiple: one bet over all three (1.45 x 3.20 x 1.85 = 8.584).
        slip = openSlip(start, code)
        slip.tap(R.id.slip_type_multiple)
        slip.stake("10")
        // The win uses the unrounded odds: 10 × 8.584 = 85.84, whereas 10 × 8.58 would give 85.80.
        assertEquals("85.84", slip.text(R.id.slip_potential_win))
        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        // One bet of 10 takes another 100_000.
        assertEquals(49_600_000, user.balance)
        assertEquals("85.84", server.sportsbook.orders(user.userId).last()["potentialWinnings"])

        // System 2/3: every pair is one bet.
        slip = openSlip(start, code)
        slip.tap(R.id.slip_type_system)
        slip.stake("10")
        assertTrue(slip.texts().contains("System 2/3 (tap to change)"))
        // System 2/3 over three selections gives C(3,2) = 3 pairs, so a stake of 10 each is again
        // 30.00.
        assertEquals("3 bet(s), total stake 30.00", slip.text(R.id.slip_bet_count))
        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        // 49_600_000 − 300_000 = 49_300_000.
        assertEquals(49_300_000, user.balance)
        assertEquals("30.00", server.sportsbook.orders(user.userId).last()["totalStake"])

        // A stake above the balance: the server refuses it and the slip shows the balance dialog.
        slip = openSlip(start, code)
        slip.tap(R.id.slip_type_multiple)
        // 5000 is more than the 4,930.00 left, so the server must refuse the ticket.
        slip.stake("5000")
        slip = StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        assertFalse(slip.activity.isFinishing)
        assertTrue(slip.texts().contains(slip.activity.getString(R.string.common_functions__balance_insufficient)))
        assertEquals(49_300_000, user.balance)
        // Only the three earlier tickets exist, so the refused one left no order and no charge.
        assertEquals(3, server.sportsbook.orders(user.userId).size)
    }

    @Test
    fun theLiabilityCheckRefusesATicketOverASelectionsLimitAndTheSlipNamesIt() {
        val (start, user) = startSignedIn("08031240002", 50_000_000)
        val code = server.betSlip.book(listOf("sr:match:1002_1__2", "sr:match:3001_186__5")) // 4.50 x 2.05
        // The limit of 500 applies to this one selection's payout.
        server.betSlip.setLiabilityLimit("sr:match:3001_186__5", java.math.BigDecimal("500"))

        // 100 on the double would pay 922.50: over the limit of Sinner's win.
        var slip = openSlip(start, code)
        slip.stake("100")
        slip = StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        // The refused ticket keeps the slip open, and the slip names the selection that is over
        // the limit.
        assertFalse(slip.activity.isFinishing)
        val texts = slip.texts().joinToString("\n")
        assertTrue(texts, texts.contains("High Liability"))
        assertTrue(texts, texts.contains("Alcaraz C. vs Sinner J.: Winner Away"))
        // Nothing is charged for the refused ticket.
        assertEquals(50_000_000, user.balance)
        assertTrue(server.sportsbook.orders(user.userId).isEmpty())

        // 50 pays 461.25, within it: the ticket goes through.
        slip.stake("50")
        // The dialog on the screen is closed through its positive button before the bet is placed
        // again.
        StartHarness.after(slip) { (it.dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).fingerTap() }
        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        // 50 × 4.50 × 2.05 = 461.25, and the stake of 50 takes 500_000 from 50_000_000.
        assertEquals(49_500_000, user.balance)
        assertEquals("461.25", server.sportsbook.orders(user.userId).single()["potentialWinnings"])
    }

    @Test
    fun theStakeIsTypedOnTheAppsKeyboardKeptAsTheDefaultStakeAndBet() {
        val (start, user) = startSignedIn("08031240003", 50_000_000)
        val code = server.betSlip.book(listOf("sr:match:1002_1__3"))
        var slip = openSlip(start, code)
        // The slip starts from the default stake.
        assertEquals(AppConfig.getInstance().defaultStake.toPlainString(), slip.text(R.id.slip_stake))

        // Tapping the stake field must show the app's own keypad view.
        slip = StartHarness.after(slip) { it.tap(R.id.slip_stake) }
        val keyboard = slip.activity.findViewById<KeyboardView>(R.id.slip_keyboard)!!
        assertTrue(keyboard.isShown)
        val keys = keyboard.findViewById<RecyclerView>(R.id.recycler_view)!!
        // key() taps the key at an adapter position. The view holder must already be laid out, or
        // the lookup returns null and the !! throws.
        fun key(position: Int) = keys.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(R.id.tv_key)!!.fingerTap()
        key(13) // clear
        key(1) // 2
        key(4) // 5
        assertEquals("25", slip.text(R.id.slip_stake))
        // With one selection, 25 is one bet of 25.00.
        assertEquals("1 bet(s), total stake 25.00", slip.text(R.id.slip_bet_count))

        // Ticked as the default stake, Done keeps it on the account.
        slip.tap(R.id.default_stake_checkbox)
        slip = StartHarness.after(slip) { it.tap(R.id.done) }
        // Done hides the keypad.
        assertFalse(keyboard.isShown)
        // The default stake reaches the server some time after Done, so the test polls for up to 5
        // s in 50 ms steps. If it never arrives, the assertion below sees null.
        val deadline = System.currentTimeMillis() + 5000
        while (server.betSlip.defaultStake(user.userId) == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(java.math.BigDecimal("25"), server.betSlip.defaultStake(user.userId))

        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        // 25 is 250_000, leaving 49_750_000.
        assertEquals(49_750_000, user.balance)
    }
}
