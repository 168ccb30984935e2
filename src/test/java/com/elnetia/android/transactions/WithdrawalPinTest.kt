/*
 * Follows a signed-in account with no PIN from the withdraw screen to the PIN set-up screen. The
 * prompt dialog's positive button opens that screen. A mismatched pair of entries is refused on
 * screen, and a matching pair is stored on the server and closes the screen. The server's PIN
 * store is read after each submit, to tell a refused entry from one that was sent.
 */
package com.elnetia.android.transactions

import com.elnetia.android.start.fingerTap
import android.widget.EditText
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.melvario.WithdrawalPinActivity
import com.elnetia.android.paystack.NGWithdrawActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import route.RouteFactory

/** The withdrawal PIN, set up from the prompt the withdraw screen shows an account without one. */
@RunWith(RobolectricTestRunner::class)
class WithdrawalPinTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun theWithdrawScreenAsksForAPinAndTheSetUpScreenSetsIt() {
        val (main, user) = StartHarness.startSignedIn("8030000301", 1_000_000)
        val withdraw = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.WITHDRAW)) }
        assertTrue(withdraw.activity is NGWithdrawActivity)
        val prompt = withdraw.activity.getString(R.string.page_withdraw__set_up_sporty_pin)

        // The prompt is a dialog of its own over the withdraw screen.
        val dialog = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: withdraw.activity.window.decorView }
        awaitText(dialog, prompt)
        // The tap runs inside after, which returns the PIN screen it opens.
        val pin = StartHarness.after(withdraw) { dialog().findViewById<android.view.View>(R.id.pin_dialog_positive)!!.fingerTap() }
        assertTrue(pin.activity.toString(), pin.activity is WithdrawalPinActivity)
        val input = pin.activity.findViewById<EditText>(R.id.withdrawal_pin_input)!!
        val confirm = pin.activity.findViewById<EditText>(R.id.withdrawal_pin_confirm)!!

        // Two different entries are refused before anything is sent.
        input.setText("1357")
        confirm.setText("1358")
        pin.tap(R.id.withdrawal_pin_submit)
        awaitText({ pin.activity.window.decorView }, pin.activity.getString(R.string.g2_withdraw_pin__pins_do_not_match))
        // Still null: the mismatch was caught before anything reached the server.
        assertEquals(null, server.pin.pin(user))

        confirm.setText("1357")
        pin.tap(R.id.withdrawal_pin_submit)
        // The screen finishes itself once the matching PIN has been stored.
        StartHarness.waitFor { pin.activity.isFinishing }
        assertTrue(pin.activity.isFinishing)
        assertEquals("1357", server.pin.pin(user))
    }
}
