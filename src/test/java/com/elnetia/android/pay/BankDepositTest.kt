package com.elnetia.android.pay

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dorrimex.android.common_ui.widgets.CombEditText
import com.elnetia.android.gp.R
import com.elnetia.android.paystack.JumpBankActivity
import com.elnetia.android.paystack.NgDepositActivity
import com.elnetia.android.paystack.PaySuccessfulPageActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.startSignedIn
import com.elnetia.android.start.fingerTouch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.elnetia.plugin.elmelio.activities.ManualActivity
import java.net.HttpURLConnection
import java.net.URL

/**
 * Deposits from another bank's account (a saved one, or one typed at a bank picked by hand), by bank transfer
 * and through the e-wallets of the direct-bank tab, and the manual claim of a deposit that did not arrive,
 * opened by the app's deposit link.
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
        // The lambda checks that the shown steps text starts with the wallet's first step line.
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
        // The amount field exists only once the Bank transfer tab's content has loaded, so the
        // test waits for it.
        StartHarness.waitFor { pay.activity.findViewById<EditText>(R.id.amount) != null }
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("3000")
        pay.tap(R.id.next)
        // Tapping next creates the transfer trade on the server asynchronously; the test waits
        // until the user's last trade exists.
        StartHarness.waitFor { server.trading.last(user) != null }
        val transfer = server.trading.last(user)!!
        assertEquals(10_000_000L, user.balance)

        // The bank reports the money at the trade's account; the app's next poll sees the deposit.
        server.trading.arrive(transfer.tradeId)
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // The app's poll ends by starting the result page. Peeking leaves that started intent in
        // place for after() to use.
        StartHarness.waitFor { app.peekNextStartedActivity() != null }
        // The empty action only collects the activity the poll already started.
        val result = StartHarness.after(pay) {}
        assertTrue(result.activity is PaySuccessfulPageActivity)
        assertTrue(result.texts().toString(), result.texts().containsAll(listOf("Deposit succeeded", "3,000.00", transfer.tradeId)))
        // The arithmetic is 10,000,000 + 3000 × 10,000 = 40,000,000.
        assertEquals(40_000_000L, user.balance)
    }

    @Test
    fun aDepositThatDidNotArriveIsClaimedWithTheBanksTransactionId() {
        val (_, user) = startSignedIn("08031275003", 10_000_000)
        // The server records a transfer of 20,000,000 that never reached the balance and returns
        // the bank's transaction id used for the claim.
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
        // The claim's answer comes back in a dialog, so the test waits for the latest dialog to
        // show before reading its window's texts.
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val shown = StartHarness.texts(ShadowDialog.getLatestDialog()!!.window!!.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Deposit found", "2,000.00 has been added to your balance.")))
        // The claimed 20,000,000, shown as 2,000.00, raises the balance from 10,000,000 to
        // 30,000,000.
        assertEquals(30_000_000L, user.balance)
    }

    @Test
    fun aDepositFromASavedAccountAtAnotherBankIsApprovedOnTheBanksPageAndTheResultPageShowsIt() {
        val (_, user) = startSignedIn("08031275005", 10_000_000)
        server.pin.setPin(user, "2468") // no PIN set-up tip over the deposit screen
        // The saved account is what the Other banks tab picks by default, as the next assert on
        // its number shows.
        server.payments.saveBankAccount(user, "0123456789", "058", "ADEBAYO OKAFOR")
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        StartHarness.tapText(pay.activity.window.decorView, "Other banks")
        // The tab's pay hint heads it and the saved account is picked.
        StartHarness.awaitTexts(pay.activity, "Approve the debit on your bank's page.", "0123456789")
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("3000")

        // The bank's page opens for the payer to approve the debit; nothing is credited before.
        val bank = StartHarness.after(pay) { it.tap(R.id.next) }
        assertTrue(bank.activity.toString(), bank.activity is JumpBankActivity)
        assertEquals(10_000_000L, user.balance)
        // The bank page's address reaches JumpBankActivity as the JUMP_URL extra.
        val page = bank.activity.intent.getStringExtra("JUMP_URL")!!
        // Reading responseCode sends the POST to the bank page, which approves the debit on the
        // server side.
        StartHarness.off { (URL(page).openConnection() as HttpURLConnection).apply { requestMethod = "POST"; doOutput = true }.responseCode }
        bank.activity.onBackPressed()

        // Back on the deposit page, it asks for the trade's state and shows the result, from the saved account (masked).
        val result = StartHarness.after(pay) { it.controller.pause().resume() }
        assertTrue(result.activity.toString() + result.texts(), result.activity is PaySuccessfulPageActivity)
        // The result lists the saved account in its masked form as well as the amount.
        assertTrue(result.texts().toString(), result.texts().containsAll(listOf("Deposit succeeded", "3,000.00", "Payinfo GTBank 012345******6789")))
        assertEquals(40_000_000L, user.balance)
    }

    @Test
    fun aBankPickedFromTheListAndATypedAccountMakeADepositThatWaitsForTheBanksApproval() {
        val (_, user) = startSignedIn("08031275004", 10_000_000)
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        StartHarness.tapText(pay.activity.window.decorView, "Other banks")
        StartHarness.tapText(pay.activity.window.decorView, "Select a bank")
        val fragments = (pay.activity as FragmentActivity).supportFragmentManager
        // The bank picker is a DialogFragment with its own window. The test finds it by fragment
        // tag, and its rows are searched in that window rather than in the page's root view.
        val picker = { (fragments.findFragmentByTag("SwitchBankFragment") as DialogFragment?)?.dialog }
        StartHarness.waitFor { picker()?.isShowing == true }
        StartHarness.tapText(picker()!!.window!!.decorView, "GTBank")
        // The picked bank's name must show on the deposit page before the account and amount are
        // typed.
        StartHarness.awaitText({ pay.activity.window.decorView }, "GTBank")
        pay.activity.findViewById<CombEditText>(R.id.account)!!.setText("0123456789")
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("1500")

        // The typed account at the picked bank waits (87) for the payer's approval on the bank's page.
        val bank = StartHarness.after(pay) { it.tap(R.id.next) }
        assertTrue(bank.activity.toString(), bank.activity is JumpBankActivity)
        val trade = server.payments.trades(user).single()
        // An amount typed as 1500 becomes a trade of 15,000,000 on the bank channel.
        assertEquals(listOf("bank", 15_000_000L, 87), listOf(trade.channel, trade.amount, trade.status))
        // The trade waits for approval, so the balance stays at 10,000,000.
        assertEquals(10_000_000L, user.balance)
    }

    @Test
    fun anotherBankPickedAfterASavedAccountTakesATypedAccountNumber() {
        val (_, user) = startSignedIn("08031275006", 10_000_000)
        server.pin.setPin(user, "2468") // no PIN set-up tip over the deposit screen
        server.payments.saveBankAccount(user, "0123456789", "058", "ADEBAYO OKAFOR")
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        StartHarness.tapText(pay.activity.window.decorView, "Other banks")
        StartHarness.awaitTexts(pay.activity, "0123456789")
        // With a saved account already filling the tab, the picker is opened from the bank field
        // instead of the Select a bank text.
        pay.tap(R.id.bank)
        val fragments = (pay.activity as FragmentActivity).supportFragmentManager
        val picker = { (fragments.findFragmentByTag("SwitchBankFragment") as DialogFragment?)?.dialog }
        StartHarness.waitFor { picker()?.isShowing == true }
        StartHarness.tapText(picker()!!.window!!.decorView, "Access Bank")
        StartHarness.awaitText({ pay.activity.window.decorView }, "Access Bank")

        // The saved account's number is cleared, and the field takes the typed number of an account at the picked bank.
        val account = pay.activity.findViewById<CombEditText>(R.id.account)!!
        // A touch on the inner edit view must give it focus; if it stays unfocused, the assert
        // reports that the field takes no typing.
        account.editView.fingerTouch()
        assertTrue("the account field takes no typing", account.editView.isFocused)
        account.setText("0987654321")
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("1500")
        val bank = StartHarness.after(pay) { it.tap(R.id.next) }
        assertTrue(bank.activity.toString(), bank.activity is JumpBankActivity)
        // Exactly one trade must exist, carrying the typed 1500 as 15,000,000.
        assertEquals(15_000_000L, server.payments.trades(user).single().amount)
    }
}
