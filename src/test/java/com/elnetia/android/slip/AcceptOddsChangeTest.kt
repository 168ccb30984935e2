/*
 * Books one selection and ticks the slip's accept-changes box, then checks that the setting
 * flipped. It moves that selection's odds on the server before placing a stake of 10. The single
 * order must carry the new odds, and the balance must fall by the stake. The @After puts the odds
 * and the setting back because both outlive the test.
 */
package com.elnetia.android.slip

import com.elnetia.android.start.fingerTap
import android.widget.CheckBox
import android.widget.EditText
import app.jalvedor.JalvedorSettings
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.openSlip
import com.elnetia.android.start.StartHarness.startSignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** With "Accept odds changes" ticked, a ticket whose odds changed goes at the new odds. */
@RunWith(RobolectricTestRunner::class)
class AcceptOddsChangeTest {
    private val server = StartHarness.server()

    @After
    fun restore() {
        // Restores 1.45 so later tests that book this selection see the odds they expect.
        server.sportsbook.setOdds("sr:match:1002_1__1", "1.45")
        JalvedorSettings.setUserAcceptChange(false)
        StartHarness.signOut()
    }

    @Test
    fun withOddsChangesAcceptedTheTicketIsPlacedAtTheChangedOdds() {
        val (start, user) = startSignedIn("08031250501", 50_000_000)
        val slip = openSlip(start, server.betSlip.book(listOf("sr:match:1002_1__1")))
        slip.activity.findViewById<CheckBox>(R.id.slip_accept_changes)!!.fingerTap()
        // Tapping the box must change the stored setting itself, not just the box's state.
        assertEquals(true, JalvedorSettings.isUserAcceptChange())

        // Liverpool's odds move from 1.45 to 1.60 before the bet goes.
        server.sportsbook.setOdds("sr:match:1002_1__1", "1.60")
        slip.activity.findViewById<EditText>(R.id.slip_stake)!!.setText("10")
        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        val order = server.sportsbook.orders(user.userId).single()
        assertEquals(listOf("1.60"), order["odds"])
        // A stake of 10 is 100_000 in balance units, so 50_000_000 becomes 49_900_000.
        assertEquals(49_900_000, user.balance)
    }
}
