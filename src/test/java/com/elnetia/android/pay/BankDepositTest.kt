package com.elnetia.android.pay

import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.elnetia.android.gp.R
import com.elnetia.android.paystack.NgDepositActivity
import com.elnetia.android.paystack.PaySuccessfulPageActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.startSignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Deposits by bank transfer and through the e-wallets of the direct-bank tab, opened by the app's deposit link. */
@RunWith(RobolectricTestRunner::class)
class BankDepositTest {
    private val server = StartHarness.server()

    @After
    fun signOut() = StartHarness.signOut()

    @Test
    fun theDirectBankTabShowsHowToPayFromOPayAndPalmPay() {
        startSignedIn("08031275001", 10_000_000)
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        assertTrue(pay.activity is NgDepositActivity)
        val root = pay.activity.window.decorView
        StartHarness.tapText(root, "Direct bank")
        StartHarness.tapText(root, "Opay")
        StartHarness.tapText(root, "Ng deposit with opay sub title")
        StartHarness.awaitText({ root }, "OPay steps") { it.startsWith("Deposit with opay content 1") }
        StartHarness.tapText(root, "Palmpay")
        StartHarness.tapText(root, "Ng deposit with palmpay sub title")
        StartHarness.awaitText({ root }, "PalmPay steps") { it.startsWith("Deposit with palmpay content 1") }
    }

    @Test
    fun aBankTransferIsCreditedWhenTheMoneyArrivesAndTheResultPageShowsIt() {
        val (_, user) = startSignedIn("08031275002", 10_000_000)
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        StartHarness.tapText(pay.activity.window.decorView, "Bank transfer")
        StartHarness.waitFor { pay.activity.findViewById<EditText>(R.id.amount) != null }
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("3000")
        pay.tap(R.id.next)
        StartHarness.waitFor { server.trading.last(user) != null }
        val transfer = server.trading.last(user)!!
        assertEquals(10_000_000L, user.balance)

        // The bank reports the money at the trade's account; the app's next poll sees the deposit.
        server.trading.arrive(transfer.tradeId)
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        StartHarness.waitFor { app.peekNextStartedActivity() != null }
        val result = StartHarness.after(pay) {}
        assertTrue(result.activity is PaySuccessfulPageActivity)
        assertTrue(result.texts().toString(), result.texts().containsAll(listOf("Deposit succeeded", "3,000.00", transfer.tradeId)))
        assertEquals(40_000_000L, user.balance)
    }
}
