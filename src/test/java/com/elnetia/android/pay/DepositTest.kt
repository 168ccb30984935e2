package com.elnetia.android.pay

import com.elnetia.android.paystack.NgDepositActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.startSignedIn
import org.junit.After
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
}
