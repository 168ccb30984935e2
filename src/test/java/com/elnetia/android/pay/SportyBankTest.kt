/*
 * Drives the deposit page's bank-account tab end to end against the test server: the BVN is
 * registered server-side first, the form is filled and verified, and the account number the page
 * then shows is read back and paid into through the server. The balance is checked on the server's
 * user object and then on screen, with amounts in ten-thousandths of the shown figure (30_000_000
 * reads as 3,000.00).
 */
package com.elnetia.android.pay

import android.widget.CheckBox
import android.widget.EditText
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.startSignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The deposit page's "Sporty bank" tab: open the personal bank account with a BVN and pay into it. */
@RunWith(RobolectricTestRunner::class)
class SportyBankTest {
    private val server = StartHarness.server()

    @After
    fun signOut() = StartHarness.signOut()

    @Test
    fun aBvnOpensTheAccountAndMoneyPaidIntoItIsDeposited() {
        val (_, user) = startSignedIn("08031276001", 10_000_000)
        // The BVN must exist on the server's verifier before the form submits it, or the verify
        // step has nothing to match.
        server.verify.registerBvn("22212345678", "1990-04-02", "Ada", "Obi")
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        val root = pay.activity.window.decorView
        StartHarness.tapText(root, "Sporty bank")
        StartHarness.awaitTexts(pay.activity, "Verify")
        pay.activity.findViewById<EditText>(R.id.edit_text_bvn)!!.setText("22212345678")
        pay.activity.findViewById<CheckBox>(R.id.terms_checkbox)!!.isChecked = true
        pay.tap(R.id.verify_sporty_bank)

        // Waits for a text beginning with "99" after the "account number" label, and reads it so
        // the payment goes into exactly the account this page opened.
        val number = StartHarness.awaitText({ root }, "account number") { it.startsWith("99") }.text.toString()
        StartHarness.awaitTexts(pay.activity, "Sporty Bank")
        assertNotNull(server.payments.payIntoSportyBank(number, 20_000_000))
        // 10_000_000 at sign-in plus the 20_000_000 paid in.
        assertEquals(30_000_000L, user.balance)
        // The test relies on pausing and resuming the page to bring the new balance onto the
        // screen.
        pay.controller.pause().resume()
        StartHarness.awaitTexts(pay.activity, "3,000.00")
    }
}
