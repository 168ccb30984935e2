/*
 * Opens My stakes from the Me tab's settings and enters two default stakes in turn. The result is
 * read both from the page's error view and from the bet-slip part of the test server. A value
 * under the minimum must show the error and leave the server with no stored stake. A valid one
 * must be stored and the error no longer visible.
 */
package com.elnetia.android.profile

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.settings.SettingsActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.after
import com.elnetia.android.start.StartHarness.tapText
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.plugin.myfavorite.activities.MyFavoriteBaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** The Me tab's settings, My stakes: a default stake under the minimum is refused; a valid one is saved to the account. */
@RunWith(RobolectricTestRunner::class)
class MyStakesTest {
    @After
    fun signOut() = StartHarness.signOut()

    @Test
    fun aDefaultStakeUnderTheMinimumIsRefusedAndAValidOneSaved() {
        val (start, user) = StartHarness.startSignedIn("08031260005", 10_000_000)
        val me = StartHarness.passGate(after(start) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val settings = after(me) { it.tap(R.id.settings) }
        assertTrue(settings.activity is SettingsActivity)
        val page = after(settings) { tapText(it.activity.window.decorView, "My stakes") }
        assertTrue(page.activity is MyFavoriteBaseActivity)
        val input = { page.activity.findViewById<EditText>(R.id.input_stake) }
        // The stored stakes are loaded first (none yet: the app's default stake is shown).
        waitFor { input()?.text?.isNotEmpty() == true }
        val server = StartHarness.server().betSlip

        // The error is matched only by its prefix, so the minimum amount itself can change without
        // breaking this check.
        input()!!.setText("0.5")
        tapText(page.activity.window.decorView, "Finish")
        val error = page.activity.findViewById<TextView>(R.id.err_msg)!!
        assertTrue(error.isShown && error.text.startsWith("Default stake cannot be less than"))
        // Checked straight after Finish without waiting: the refusal must happen before anything
        // reaches the server.
        assertNull(server.defaultStake(user.userId))

        input()!!.setText("25")
        tapText(page.activity.window.decorView, "Finish")
        waitFor { server.defaultStake(user.userId) != null }
        // BigDecimal equality also compares scale, so a stored value of 25.00 would fail this
        // check against 25.
        assertEquals(java.math.BigDecimal("25"), server.defaultStake(user.userId))
        // Compares visibility directly rather than isShown, so both GONE and INVISIBLE pass.
        assertTrue(page.activity.findViewById<View>(R.id.err_msg)!!.visibility != View.VISIBLE)
    }
}
