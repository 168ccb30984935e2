package com.elnetia.android.slip

import com.elnetia.android.start.fingerTap
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.jalvedor.JalvedorSettings
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.openSlip
import com.elnetia.android.start.StartHarness.startSignedIn
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bet slip's re-bet of recent codes and its one-cut and 2Up options. */
@RunWith(RobolectricTestRunner::class)
class SlipOptionsTest {
    private val server = StartHarness.server()

    /** Later tests start signed out with an empty slip, and see only their own related-bets requests. */
    @After
    fun signOut() {
        StartHarness.signOut()
        server.slipExtras.quaroTiaRequests.clear()
    }

    /** The shown TextView of the dialog on top that reads the text. */
    private fun StartHarness.Screen.dialogText(text: String) = StartHarness.findText(dialog!!.window!!.decorView, text)!!

    @Test
    fun aLoadedCodeIsListedInRecentCodesAndReBetFromThere() {
        val (start, _) = startSignedIn("08031250001", 50_000_000)
        val code = server.betSlip.book(listOf("sr:match:1002_1__1", "sr:match:1003_1__3"))
        var slip = openSlip(start, code)
        slip.tap(R.id.slip_remove_all)
        assertTrue(JalvedorSettings.getSelections().isEmpty())

        // The slip's Recent codes sheet lists the code; tapping it loads its picks again.
        slip = StartHarness.after(slip) { it.tap(R.id.slip_recent_codes) }
        assertTrue(slip.texts().containsAll(listOf("Recent codes", code)))
        slip = StartHarness.after(slip) { it.dialogText(code).fingerTap() }
        assertTrue(slip.activity is JalvedorActivity)
        assertEquals(2, JalvedorSettings.getSelections().size)
        assertTrue(slip.texts().containsAll(listOf("Booking code: $code", "Liverpool vs Everton")))
    }

    @Test
    fun twoUpIsOfferedForFootball1x2PicksConfirmedForTwoPicksOfOneMatchAndPlacedWithTheTicket() {
        val (start, user) = startSignedIn("08031250002", 50_000_000)
        // With a basketball pick on the slip 2UP is not offered.
        var slip = openSlip(start, server.betSlip.book(listOf("sr:match:1003_1__3", "sr:match:2001_219__4")))
        assertTrue(slip.texts().contains(slip.activity.getString(R.string.custom_2up__not_supported)))
        slip.tap(R.id.slip_remove_all)

        // Two picks of Liverpool vs Everton and one of Sevilla vs Valencia: ticking 2UP asks first.
        slip = openSlip(start, server.betSlip.book(listOf("sr:match:1002_1__1", "sr:match:1002_1__2", "sr:match:1003_1__3")))
        val box = slip.activity.findViewById<CheckBox>(R.id.check_box_2up)!!
        assertTrue(box.isShown)
        // What is 2UP? opens its information page under the option.
        slip.tap(R.id.slip_what_is_two_up)
        assertTrue(slip.texts().contains(slip.activity.getString(R.string.two_up_insure__intro)))
        slip = StartHarness.after(slip) { box.fingerTap() }
        assertFalse(box.isChecked)
        assertTrue(slip.texts().contains(slip.activity.getString(R.string.component_jalvedor__this_will_casue_two_duplicate_market_selections)))
        slip = StartHarness.after(slip) {
            (it.dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).fingerTap()
        }
        assertTrue(box.isChecked)

        // The three singles go with 2UP.
        slip.tap(R.id.slip_type_singles)
        slip.activity.findViewById<EditText>(R.id.slip_stake)!!.setText("10")
        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        val order = server.sportsbook.orders(user.userId).single()
        assertEquals(true, order["twoUp"])
        assertEquals("30.00", order["totalStake"])
        assertEquals(49_700_000, user.balance)
    }

    @Test
    fun theTwoUpQuestionIsShownAgainWhenTheSlipIsRecreated() {
        val (start, _) = startSignedIn("08031250003", 50_000_000)
        val slip = openSlip(start, server.betSlip.book(listOf("sr:match:1002_1__1", "sr:match:1002_1__2", "sr:match:1003_1__3")))
        StartHarness.after(slip) { it.activity.findViewById<CheckBox>(R.id.check_box_2up)!!.fingerTap() }
        // Turning the phone recreates the slip while the question is open.
        slip.controller.recreate()
        val question = (slip.activity as JalvedorActivity).supportFragmentManager.findFragmentByTag("Duplicate2UpDialog")
        assertTrue((question as androidx.fragment.app.DialogFragment).dialog!!.isShowing)
    }
}
