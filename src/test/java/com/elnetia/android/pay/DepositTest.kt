package com.elnetia.android.pay

import android.widget.EditText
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

/** Deposits (Nigeria, the app's default country), opened by the app's deposit link. */
@RunWith(RobolectricTestRunner::class)
class DepositTest {
    private val server = StartHarness.server()

    @After
    fun signOut() = StartHarness.signOut()

    @Test
    fun theDepositScreenShowsTheBalanceAndTheDepositMethods() {
        startSignedIn("08031270001", 50_000_000)
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        assertTrue(pay.activity is NgDepositActivity)
        val texts = StartHarness.awaitTexts(pay.activity, "Card", "Quickteller", "5,000.00")
        assertTrue(texts.toString(), texts.containsAll(listOf("Card", "Other banks", "Sporty bank", "Quickteller", "Balance ₦", "5,000.00")))
    }

    @Test
    fun aSavedCardDepositsTheAmountAndTheResultPageShowsIt() {
        val (_, user) = startSignedIn("08031270002", 10_000_000)
        server.payments.saveCard(user, "5399830000001234", "GTBank")
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        StartHarness.awaitTexts(pay.activity, "1,000.00")
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("2500")
        val result = StartHarness.after(pay) { it.tap(R.id.next) }
        assertTrue(result.activity.toString() + result.texts(), result.activity is PaySuccessfulPageActivity)
        assertTrue(result.texts().toString(), result.texts().containsAll(listOf("Deposit succeeded", "2,500.00")))
        assertEquals(35_000_000L, user.balance)
    }
}
