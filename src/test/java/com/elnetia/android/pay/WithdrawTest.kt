package com.elnetia.android.pay

import android.widget.EditText
import com.elnetia.android.gp.R
import com.elnetia.android.paystack.NGWithdrawActivity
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

/** Withdrawals (Nigeria), opened by the app's withdraw link. */
@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    private val server = StartHarness.server()

    @After
    fun signOut() = StartHarness.signOut()

    @Test
    fun aWithdrawalToASavedBankAccountLeavesTheBalanceAndShowsTheRequest() {
        val (_, user) = startSignedIn("08031280001", 50_000_000)
        server.payments.pastDeposit(user, 50_000_000)
        server.payments.saveBankAccount(user, "0123456789", "058", "ADEBAYO OKAFOR")
        val pay = StartHarness.passGate(StartHarness.start("elnetia://withdraw"))
        assertTrue(pay.activity is NGWithdrawActivity)
        StartHarness.awaitTexts(pay.activity, "GTBank", "0123456789", "5,000.00")
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("2000")
        pay.tap(R.id.next)
        // The bank names the account's holder; the confirm dialog shows it before the request goes.
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.confirm) != null }
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(StartHarness.texts(confirm.window!!.decorView).toString(), StartHarness.texts(confirm.window!!.decorView).contains("ADEB****"))
        val result = StartHarness.after(pay) { confirm.findViewById<android.view.View>(R.id.confirm)!!.performClick() }
        assertTrue(result.activity.toString() + result.texts() + server.payments.trades(user).map { it.status }, result.activity is WithdrawSuccessPageActivity)
        assertTrue(result.texts().toString(), result.texts().containsAll(listOf("Submission succeeded", "2,000.00")))
        assertEquals(30_000_000L, user.balance)
    }
}
