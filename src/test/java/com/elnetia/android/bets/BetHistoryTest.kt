/*
 * Places sports multiples through the bet slip on signed-in accounts, settles their picks on the
 * harness server, then checks what the bet history screens show. Each test starts with a balance
 * of 50_000_000 units, where a stake of 10 costs 100_000, so 10.00 staked leaves 49_900_000. The
 * picks' odds multiply to 1.45 x 3.20 x 1.85 = 8.584, which gives the 85.84 return shown for a won
 * stake of 10. Settling picks and changing order times act on server state that the history reads
 * when it loads, so they are done before the screen opens; signOut runs after each test.
 */
package com.elnetia.android.bets

import android.view.View
import android.widget.EditText
import app.dravenor.DraveNorFragment3
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.openSlip
import com.elnetia.android.start.StartHarness.startSignedIn
import com.elnetia.plugin.elmelio.activities.PrevDraveNorAcitivity
import com.elnetia.plugin.elmelio.activities.RSportsBetDetailsActivity
import com.elnetia.plugin.elmelio.activities.SportsDraveNorActivity
import com.elnetia.plugin.elmelio.dravenor.ui.DraveNorCalendarActivity
import androidx.fragment.app.FragmentActivity
import java.util.Calendar
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assume.assumeTrue
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

@RunWith(RobolectricTestRunner::class)
class BetHistoryTest {
    /**
     * Orders, settlements and times set on this server are what the history screens load.
     */
    private val server = StartHarness.server()
    /**
     * Three outcome ids booked together; the multiple's odds are their product, 8.584.
     */
    private val picks = listOf("sr:match:1002_1__1", "sr:match:1003_1__3", "sr:match:2001_219__4")

    @After
    fun signOut() = StartHarness.signOut()

    /** Places a multiple of the stake on the three picks (1.45 x 3.20 x 1.85) as the slip does. */
    private fun placeMultiple(start: StartHarness.Screen, stake: String = "10") {
        // book returns a code for the picks and openSlip shows the slip loaded with it; the
        // multiple type is chosen before the stake is typed, so the stake applies to the combined
        // bet.
        val slip = openSlip(start, server.betSlip.book(picks))
        slip.tap(R.id.slip_type_multiple)
        slip.activity.findViewById<EditText>(R.id.slip_stake)!!.setText(stake)
        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
    }

    /** Opens the sports bet history by the app's link (launcher, gate, main, router). */
    private fun openHistory(): StartHarness.Screen {
        // The link passes the launcher's gate first; passGate returns the screen that opens after
        // it.
        val history = StartHarness.passGate(StartHarness.start("elnetia://orders"))
        assertTrue(history.activity is SportsDraveNorActivity)
        return history
    }

    @Test
    fun aWonBetIsListedFromTheMeTabsBetsRowAsSettledWithItsReturnAndPaid() {
        val (start, user) = startSignedIn("08031360001", 50_000_000)
        placeMultiple(start)
        picks.forEach { server.history.settle(it, true) }
        // The won multiple pays 10 x 8.584 = 85.84, which is 858_400 units, on top of the
        // 49_900_000 left after staking.
        assertEquals(49_900_000 + 858_400, user.balance)

        // The Me tab's Bets row (its "me" link passes the launcher's age gate again).
        val me = StartHarness.passGate(StartHarness.after(start) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val history = StartHarness.after(me) { it.tap(R.id.bets) }
        assertTrue(history.activity.toString(), history.activity is SportsDraveNorActivity)
        val shown = StartHarness.awaitTexts(history.activity, "Won", "85.84", "10.00")
        assertTrue(shown.toString(), shown.containsAll(listOf("Won", "85.84", "10.00")))
    }

    @Test
    fun theUnsettledTabShowsItsRunningBetWithNoSpinnerLeftOverIt() {
        val (start, _) = startSignedIn("08031360005", 50_000_000)
        placeMultiple(start)

        val history = openHistory()
        val host = (history.activity as FragmentActivity).supportFragmentManager.fragments.first()
        // The history's host holds one child fragment per page; the key_is_settled argument of 0
        // selects the unsettled page.
        val unsettled = host.childFragmentManager.fragments.first { it is DraveNorFragment3 && it.arguments?.getInt("key_is_settled") == 0 }
        // The unsettled page, kept beside the shown one, has its bet before its tab is tapped.
        StartHarness.awaitText({ unsettled.requireView() }, "10.00")
        history.tap(R.id.unsettled)
        val loading = unsettled.requireView().requireViewById<View>(R.id.loading_view)
        // The loading view must hide once the bet is shown; waitFor polls until it does, and the
        // assertion then fails if it stays up.
        StartHarness.waitFor { !loading.isShown }
        assertFalse(loading.isShown)
        assertTrue("10.00" in StartHarness.texts(unsettled.requireView()))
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
        // The first pick lost, so the ticket must read Lost with a return of 0.00 while the stake
        // stays 10.00.
        val bet = StartHarness.awaitText({ ticket.activity.window.decorView }, "Liverpool vs Everton") { it.contains("Liverpool vs Everton") }
        val text = bet.text.toString()
        assertTrue(text, text.contains("Lost") && text.contains("Stake: 10.00") && text.contains("Return: 0.00"))
    }

    @Test
    fun aDateRangeListsOnlyTheBetsPlacedInIt() {
        val today = Calendar.getInstance()
        val day = today.get(Calendar.DAY_OF_MONTH)
        // The range is picked in the month the picker opens on.
        assumeTrue(day > 3)
        val (start, user) = startSignedIn("08031360003", 50_000_000)
        placeMultiple(start, "10")
        placeMultiple(start, "20")
        // The stake-10 ticket was placed three days ago.
        server.sportsbook.orders(user.userId).first()["createTime"] = today.timeInMillis - 3 * 24 * 3600_000L
        picks.forEach { server.history.settle(it, true) }

        val history = openHistory()
        StartHarness.awaitTexts(history.activity, "10.00", "20.00")
        val calendar = StartHarness.after(history) { it.tap(R.id.date_range_text) }
        assertTrue(calendar.activity is DraveNorCalendarActivity)
        // Tapping day - 3 and then day - 2 picks a range that holds the back-dated ticket and ends
        // before today, e.g. on the 10th the range runs from the 7th to the 8th.
        StartHarness.tapText(calendar.activity.window.decorView, (day - 3).toString())
        StartHarness.tapText(calendar.activity.window.decorView, (day - 2).toString())
        calendar.tap(R.id.update_btn)
        StartHarness.waitFor { calendar.activity.isFinishing }
        val picked = shadowOf(calendar.activity)
        // The calendar finishes with a result, which the test hands to the history activity by
        // receiveResult, with the calendar's result code and intent, as onActivityResult would
        // receive them.
        shadowOf(history.activity).receiveResult(calendar.activity.intent, picked.resultCode, picked.resultIntent)

        // The settled page (the one shown) reloads for the range.
        val host = (history.activity as FragmentActivity).supportFragmentManager.fragments.first()
        val settled = host.childFragmentManager.fragments.first { it.arguments?.getInt("key_is_settled") == 1 }
        // Waits for the reload to drop the stake-20 ticket, which was placed today and lies
        // outside the range.
        StartHarness.waitFor { "20.00" !in StartHarness.texts(settled.requireView()) }
        val shown = StartHarness.texts(settled.requireView())
        assertTrue(shown.toString(), "10.00" in shown && "20.00" !in shown)
        assertTrue(StartHarness.texts(history.activity.window.decorView).any { it.startsWith("Date range ") })
    }

    @Test
    fun aBetOlderThanHalfAYearIsListedInThePreviousHistory() {
        val (start, user) = startSignedIn("08031360004", 50_000_000)
        placeMultiple(start)
        picks.forEach { server.history.settle(it, true) }
        // 200 days back is past half a year, so the history's usual list leaves the ticket out and
        // only the previous-history link leads to it.
        server.sportsbook.orders(user.userId).single()["createTime"] = System.currentTimeMillis() - 200 * 24 * 3600_000L

        val history = openHistory()
        StartHarness.awaitTexts(history.activity, "See previous bet history")
        assertTrue("10.00" !in StartHarness.texts(history.activity.window.decorView))
        val previous = StartHarness.after(history) { StartHarness.tapText(it.activity.window.decorView, "See previous bet history") }
        assertTrue(previous.activity.toString(), previous.activity is PrevDraveNorAcitivity)
        val shown = StartHarness.awaitTexts(previous.activity, "Won", "85.84", "10.00")
        assertTrue(shown.toString(), shown.containsAll(listOf("Won", "85.84", "10.00")))
    }
}
