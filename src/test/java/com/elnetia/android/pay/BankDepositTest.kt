package com.elnetia.android.pay

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dorrimex.android.common_ui.widgets.CombEditText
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
import org.robolectric.shadows.ShadowDialog
import com.elnetia.plugin.elmelio.activities.ManualActivity

/**
 * Deposits by bank transfer, from an account at another bank picked by hand, and through the e-wallets
 * of the direct-bank tab, and the manual claim of a deposit that did not arrive, opened by the app's
 * deposit link.
 */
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

    @Test
    fun aDepositThatDidNotArriveIsClaimedWithTheBanksTransactionId() {
        val (_, user) = startSignedIn("08031275003", 10_000_000)
        val bankTxId = server.trading.stuck(user, 20_000_000)
        server.pin.setPin(user, "2468") // no PIN set-up tip over the deposit screen
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        val root = pay.activity.window.decorView
        StartHarness.tapText(root, "Direct bank")
        StartHarness.tapText(root, "Gtbank")
        StartHarness.tapText(root, "Deposit with gtbank mobile")
        val claim = StartHarness.after(pay) { StartHarness.tapText(root, "Deposit not arrived?") }
        assertTrue(claim.activity is ManualActivity)
        assertTrue(claim.texts().contains("Deposit status incorrect"))
        claim.activity.findViewById<EditText>(R.id.code)!!.setText(bankTxId)
        claim.tap(R.id.button)
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val shown = StartHarness.texts(ShadowDialog.getLatestDialog()!!.window!!.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Deposit found", "2,000.00 has been added to your balance.")))
        assertEquals(30_000_000L, user.balance)
    }

    @Test
    fun aBankPickedFromTheListAndATypedAccountMakeADepositThatWaitsForTheBanksApproval() {
        val (_, user) = startSignedIn("08031275004", 10_000_000)
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        StartHarness.tapText(pay.activity.window.decorView, "Other banks")
        StartHarness.tapText(pay.activity.window.decorView, "Select a bank")
        val fragments = (pay.activity as FragmentActivity).supportFragmentManager
        val picker = { (fragments.findFragmentByTag("SwitchBankFragment") as DialogFragment?)?.dialog }
        StartHarness.waitFor { picker()?.isShowing == true }
        StartHarness.tapText(picker()!!.window!!.decorView, "GTBank")
        StartHarness.awaitText({ pay.activity.window.decorView }, "GTBank")
        pay.activity.findViewById<CombEditText>(R.id.account)!!.setText("0123456789")
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("1500")
        pay.tap(R.id.next)

        // The trade waits (status 10) until the payer approves the debit in the bank's app.
        StartHarness.waitFor { fragments.findFragmentByTag("VerifyDialogFragment") != null }
        val trade = server.payments.trades(user).single()
        assertEquals(listOf("bank", 15_000_000L, 10), listOf(trade.channel, trade.amount, trade.status))
        assertEquals(10, fragments.findFragmentByTag("VerifyDialogFragment")!!.requireArguments().getInt("param_code"))
        assertEquals(10_000_000L, user.balance)
    }
}
