/*
 * Sets the account up with a past deposit, a saved bank account and SMS confirmation of
 * withdrawals, then withdraws 2000 through a confirm dialog and a code dialog. A wrong code must
 * leave the balance as it was. The right code must open the success page and take 20_000_000 off
 * the 50_000_000 balance, so each unit of the entered amount is 10_000 balance units.
 */
package com.elnetia.android.verify

import com.elnetia.android.start.fingerTap
import android.widget.EditText
import android.widget.TextView
import com.elnetia.android.gp.R
import com.elnetia.android.paystack.WithdrawSuccessPageActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.startSignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The extra check before a withdrawal: the withdrawal waits for the code the stand-in sends by SMS. */
@RunWith(RobolectricTestRunner::class)
class WithdrawSmsCodeTest {
    private val server = StartHarness.server()

    @After
    fun signOut() = StartHarness.signOut()

    @Test
    fun theWithdrawalGoesOnlyWithTheCodeSentBySms() {
        val (_, user) = startSignedIn("08031290002", 50_000_000)
        server.payments.pastDeposit(user, 50_000_000)
        server.payments.saveBankAccount(user, "0123456789", "058", "ADEBAYO OKAFOR")
        server.payments.confirmWithdrawalsBySms(user)
        val pay = StartHarness.passGate(StartHarness.start("elnetia://withdraw"))
        StartHarness.awaitTexts(pay.activity, "GTBank", "0123456789")
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("2000")
        pay.tap(R.id.next)
        // The first dialog is found by its confirm button, and the code dialog after it by its
        // resend button.
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.confirm) != null }
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.confirm)!!.fingerTap()
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.resend) != null }
        val codeDialog = ShadowDialog.getLatestDialog()
        assertEquals("We have sent you a 6 digit code to 08031290002", codeDialog.findViewById<TextView>(com.appsflyer.R.id.content)!!.text.toString())
        StartHarness.waitFor { server.accounts.lastOtp("08031290002") != null }
        val code = server.accounts.lastOtp("08031290002")!!
        // No money moves while the code is still unconfirmed.
        assertEquals(50_000_000L, user.balance)
        // Picks a six-digit code that differs from the one sent: "111111" when the sent one is
        // "000000", else "000000".
        codeDialog.findViewById<EditText>(R.id.edit_text)!!.setText(if (code == "000000") "111111" else "000000")
        codeDialog.findViewById<android.view.View>(R.id.next)!!.fingerTap()
        StartHarness.awaitText({ codeDialog.window!!.decorView }, "The verification code is wrong.")
        codeDialog.findViewById<EditText>(R.id.edit_text)!!.setText(code)
        // The success page opens as a new screen, which StartHarness.after waits for.
        val result = StartHarness.after(pay) { codeDialog.findViewById<android.view.View>(R.id.next)!!.fingerTap() }
        assertTrue(result.activity.toString() + result.texts(), result.activity is WithdrawSuccessPageActivity)
        assertTrue(result.texts().toString(), result.texts().containsAll(listOf("2,000.00", "Payinfo GTBank 012345******6789")))
        assertEquals(30_000_000L, user.balance)
    }
}
