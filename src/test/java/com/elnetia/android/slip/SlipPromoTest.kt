/*
 * Drives the bet slip's promotions through the test harness and the server it runs: One Cut on a
 * multiple, a free-bet gift paying half the stake, and a Sporty Sim ticket played without any
 * order. Each test sets the config switches it needs before signing in, books picks into a code
 * and opens the slip with it. It then acts through taps, using StartHarness.after where a tap
 * leads to another screen or dialog. Assertions read the slip's texts as well as the server's
 * orders and the account balance. The teardown puts back every config switch and simulate flag the
 * tests touch.
 */
package com.elnetia.android.slip

import com.elnetia.android.start.fingerTap
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.jalvedor.JalvedorSettings
import app.jalvedor.JalvedorStakeState
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.openSlip
import com.elnetia.android.start.StartHarness.startSignedIn
import com.elnetia.plugin.elmelio.activities.SportySimPromotionDialogActivity
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bet slip's promotions: One Cut, a free-bet gift and the Sporty Sim ticket. */
@RunWith(RobolectricTestRunner::class)
class SlipPromoTest {
    private val server = StartHarness.server()

    @After
    fun signOut() {
        StartHarness.signOut()
        // Besides signing out, the stake state is cleared, the three common config keys are reset
        // and both simulate flags are turned off. The sim test leaves the slip in simulate mode,
        // and the configs would otherwise switch One Cut and the sim on for later tests.
        JalvedorStakeState.clearAll()
        server.configs.set("common", "application", "cutbet_status", null)
        server.configs.set("common", "application", "deducted_bonus_ratio", null)
        server.configs.set("common", "application", "sim_status", null)
        JalvedorSettings.setSimulateMode(false)
        JalvedorSettings.setSimulateModeEnabled(false)
    }

    @Test
    fun oneCutIsOfferedOnAMultipleWhenTheConfigTurnsItOnAndPlacedWithTheTicket() {
        // Set before sign-in, since the slip reads the config as it opens; the order later reports
        // the ratio 0.25 as cutbet 25.
        server.configs.set("common", "application", "cutbet_status", "1")
        server.configs.set("common", "application", "deducted_bonus_ratio", "0.25")
        val (start, user) = startSignedIn("08031260001", 50_000_000)
        // The slip asks the common config for One Cut as it opens; a multiple then offers it.
        var slip = openSlip(start, server.betSlip.book(listOf("sr:match:1002_1__1", "sr:match:1003_1__3")))
        slip = StartHarness.after(slip) { it.tap(R.id.slip_type_multiple) }
        val box = slip.activity.findViewById<CheckBox>(R.id.slip_one_cut)!!
        assertTrue(box.isShown)
        slip.tap(R.id.slip_what_is_one_cut)
        assertTrue(slip.texts().contains(slip.activity.getString(R.string.component_jalvedor__one_cut_intro_v2)))
        // Singles take no One Cut.
        slip.tap(R.id.slip_type_singles)
        // Switching to singles must hide the box, and switching back to multiple shows it again
        // before the stake is typed.
        assertTrue(!box.isShown)
        slip.tap(R.id.slip_type_multiple)

        slip.activity.findViewById<EditText>(R.id.slip_stake)!!.setText("10")
        box.fingerTap()
        val win = slip.activity.findViewById<android.widget.TextView>(R.id.slip_potential_win)!!.text.toString()
        // The expected amount is the shown potential win times 0.75, cut to two decimals toward
        // zero: a win of 33.35 gives 25.0125, shown as 25.01.
        val cut = java.math.BigDecimal(win).multiply(java.math.BigDecimal("0.75")).setScale(2, java.math.RoundingMode.DOWN)
        assertTrue(slip.texts().contains("With one pick lost you still win ${cut.toPlainString()}"))
        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        val order = server.sportsbook.orders(user.userId).single()
        assertEquals(25, order["cutbet"])
        // Only the stake of 10 is charged: 100_000 out of the 50_000_000 balance units.
        assertEquals(49_900_000, user.balance)
    }

    @Test
    fun aFreeBetGiftOfTheAccountPaysPartOfTheStakeAndIsSpentWithTheOrder() {
        val (start, user) = startSignedIn("08031260002", 50_000_000)
        // A gift worth 50_000 balance units with a minimum stake of 10_000, which the slip shows
        // as 5.00 and 1.00.
        val gift = server.slipPromos.give(user, 50_000, 10_000)
        var slip = openSlip(start, server.betSlip.book(listOf("sr:match:1002_1__1", "sr:match:1003_1__3")))
        slip.activity.findViewById<EditText>(R.id.slip_stake)!!.setText("10")

        // Gifts lists the account's gifts that the gift rule takes for this multiple; picking one applies it.
        slip = StartHarness.after(slip) { it.tap(R.id.slip_gifts) }
        assertTrue(slip.texts().contains("Free bet 5.00 (min. stake 1.00)"))
        slip = StartHarness.after(slip) {
            (it.dialog as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        }
        assertTrue(slip.texts().contains("Gift pays 5.00, you pay 5.00"))

        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        val order = server.sportsbook.orders(user.userId).single()
        assertEquals(gift.giftId, order["giftId"])
        // A stake of 10 minus the gift's 5.00 leaves 50_000 paid from the balance, so 50_000_000
        // drops to 49_950_000, and the gift is marked used.
        assertEquals(50_000L, order["paid"])
        assertEquals(49_950_000, user.balance)
        assertTrue(gift.used)
    }

    @Test
    fun aSimTicketFromTheSlipIsPlayedListedInMySimGamesAndShowsItsResults() {
        server.configs.set("common", "application", "sim_status", "1")
        val (start, user) = startSignedIn("08031260003", 50_000_000)
        // With picks on the slip, a link to the Sporty Sim promotion opens it; it asks whether the sim is open; Try opens the sim slip.
        var slip = openSlip(start, server.betSlip.book(listOf("sr:match:1002_1__1", "sr:match:1003_1__3")))
        // The slip is closed before the promotion link starts; the booked picks stay in the
        // selections and reappear on the sim slip that Try opens.
        slip.tap(R.id.slip_close)
        val promo = StartHarness.passGate(StartHarness.start("elnetia://sporty_sim_promotion"))
        assertTrue(promo.activity is SportySimPromotionDialogActivity)
        assertTrue(promo.texts().containsAll(listOf("Try Sporty Sim", "Try it")))
        slip = StartHarness.after(promo) { it.dialog!!.findViewById<View>(R.id.btn_try)!!.fingerTap() }
        assertTrue(slip.activity is JalvedorActivity)
        assertTrue(slip.activity.findViewById<CheckBox>(R.id.slip_sim)!!.isChecked)
        assertTrue(slip.texts().containsAll(listOf("Sim Betslip", "Simulate", "My sim games")))

        // Simulate plays the ticket at once and shows each match's score and the ticket's outcome.
        slip.activity.findViewById<EditText>(R.id.slip_stake)!!.setText("10")
        slip = StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        assertTrue(slip.texts().contains("Sim results"))
        assertTrue(slip.texts().any { it.startsWith("Liverpool ") && it.contains(" Everton") && it.contains("Sevilla ") })
        // A sim ticket charges nothing, so the balance is unchanged; the end of the test also
        // checks that the server holds no order for the user.
        assertEquals(50_000_000, user.balance)
        slip = StartHarness.after(slip) {
            (it.dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).fingerTap()
        }

        // My sim games lists the ticket; tapping it shows its results again.
        slip = StartHarness.after(slip) { it.tap(R.id.slip_sim_my_games) }
        // The ticket number is not fixed and the return depends on the simulated scores, so the
        // line is matched by a pattern.
        assertTrue(slip.texts().any { Regex("Ticket \\d+: multiple, stake 10.00, return .*").matches(it) })
        slip = StartHarness.after(slip) {
            (it.dialog as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        }
        assertTrue(slip.texts().contains("Sim results"))
        assertTrue(server.sportsbook.orders(user.userId).isEmpty())
    }
}
