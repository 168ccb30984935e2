/*
 * Covers the Nigerian withdraw link's flows against the test server: withdrawal to a saved bank
 * account, switching between saved accounts, a PIN-signed transfer to another user, the block
 * while the identity review is pending, and cash withdrawal through a partner code. A refused
 * transfer is covered too. Each test signs in with its own phone number, seeds server state,
 * drives the screens through StartHarness and checks balances on the server's user objects.
 * Amounts are in ten-thousandths of the shown figure, so 50_000_000 reads as 5,000.00 and a typed
 * "2000" is 20_000_000. When a later screen's result has to reach an earlier one, the test
 * delivers it by hand between a pause and a resume.
 */
package com.elnetia.android.pay

import com.elnetia.android.start.fingerTap
import android.widget.EditText
import com.elnetia.android.gp.R
import com.elnetia.android.paystack.NGWithdrawActivity
import com.elnetia.android.paystack.WithdrawSuccessPageActivity
import com.elnetia.android.paystack.p2p.TransferSuccessActivity
import com.elnetia.android.melvario.WithdrawalPinActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.startSignedIn
import com.dorrimex.android.common_ui.widgets.CombEditText
import com.elnetia.android.transaction.RequestDetailsActivity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        // Records a past deposit of the whole balance on top of the signed-in balance.
        server.payments.pastDeposit(user, 50_000_000)
        // The saved account should appear on the form with its bank's name, number and the
        // balance.
        server.payments.saveBankAccount(user, "0123456789", "058", "ADEBAYO OKAFOR")
        val pay = StartHarness.passGate(StartHarness.start("elnetia://withdraw"))
        assertTrue(pay.activity is NGWithdrawActivity)
        StartHarness.awaitTexts(pay.activity, "GTBank", "0123456789", "5,000.00")
        // "2000" is typed in shown units, which is 20_000_000 on the server.
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("2000")
        pay.tap(R.id.next)
        // The bank names the account's holder; the confirm dialog shows it before the request goes.
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.confirm) != null }
        val confirm = ShadowDialog.getLatestDialog()
        // The holder's name appears masked to its first four letters.
        assertTrue(StartHarness.texts(confirm.window!!.decorView).toString(), StartHarness.texts(confirm.window!!.decorView).contains("ADEB****"))
        val result = StartHarness.after(pay) { confirm.findViewById<android.view.View>(R.id.confirm)!!.fingerTap() }
        // On failure the message adds the activity, its texts and the statuses of the user's
        // server trades, to show where the flow stopped.
        assertTrue(result.activity.toString() + result.texts() + server.payments.trades(user).map { it.status }, result.activity is WithdrawSuccessPageActivity)
        assertTrue(result.texts().toString(), result.texts().containsAll(listOf("Submission succeeded", "2,000.00")))
        // 50_000_000 less the 20_000_000 withdrawn.
        assertEquals(30_000_000L, user.balance)
    }

    @Test
    fun anotherSavedAccountPickedFromTheSwitchListTakesTheWithdrawal() {
        val (_, user) = startSignedIn("08031280006", 50_000_000)
        server.payments.pastDeposit(user, 50_000_000)
        server.payments.saveBankAccount(user, "0123456789", "058", "ADEBAYO OKAFOR")
        server.payments.saveBankAccount(user, "2233445566", "057", "CHIOMA NWOSU")
        val pay = StartHarness.passGate(StartHarness.start("elnetia://withdraw"))
        StartHarness.awaitTexts(pay.activity, "GTBank", "0123456789", "5,000.00")
        // The switch list shows each saved account; the second one picked fills the form.
        pay.tap(R.id.switch_container)
        val fragments = (pay.activity as androidx.fragment.app.FragmentActivity).supportFragmentManager
        // A lambda, because the fragment and its dialog exist only after the tap, so each poll
        // looks them up again.
        val list = { (fragments.findFragmentByTag("SwitchBankFragment") as androidx.fragment.app.DialogFragment?)?.dialog }
        StartHarness.waitFor { list()?.isShowing == true }
        // Each row reads as the bank's name with the account number in brackets.
        StartHarness.tapText(list()!!.window!!.decorView, "Zenith Bank (2233445566)")
        StartHarness.awaitTexts(pay.activity, "Zenith Bank", "2233445566")
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("2000")
        pay.tap(R.id.next)
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.confirm) != null }
        val confirm = ShadowDialog.getLatestDialog()
        val shown = StartHarness.texts(confirm.window!!.decorView)
        // The confirm sheet masks the account number to its last four digits and the name to its
        // first four letters.
        assertTrue(shown.toString(), shown.containsAll(listOf("Zenith Bank", "****5566", "CHIO****")))
        val result = StartHarness.after(pay) { confirm.findViewById<android.view.View>(R.id.confirm)!!.fingerTap() }
        assertTrue(result.activity.toString() + result.texts(), result.activity is WithdrawSuccessPageActivity)
        assertEquals(30_000_000L, user.balance)
    }

    @Test
    fun aTransferToAnotherUserMovesTheAmountOnceThePinSignsIt() {
        val (_, user) = startSignedIn("08031280002", 50_000_000)
        // The recipient starts at zero, so its final balance is exactly the amount sent.
        val friend = server.accounts.open("08031280003", "secret-1", 0, "ng")
        // The PIN set here is the one typed on the PIN screen below.
        server.pin.setPin(user, "2468")
        val pay = StartHarness.passGate(StartHarness.start("elnetia://withdraw"))
        StartHarness.tapText(pay.activity.window.decorView, "Transfer to friend")
        StartHarness.awaitTexts(pay.activity, "5,000.00")
        pay.activity.findViewById<EditText>(R.id.mobile_number)!!.setText("8031280003")
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("1500")
        pay.tap(R.id.btn_transfer)
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.confirm_btn) != null }
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(StartHarness.texts(confirm.window!!.decorView).containsAll(listOf("+234 08031280003", "1,500.00")))
        // The confirm button leads to the PIN screen; the transfer is not sent yet.
        val pin = StartHarness.after(pay) { confirm.findViewById<android.view.View>(R.id.confirm_btn)!!.fingerTap() }
        assertTrue(pin.activity is WithdrawalPinActivity)
        pin.activity.findViewById<EditText>(R.id.withdrawal_pin_input)!!.setText("2468")
        pin.tap(R.id.withdrawal_pin_submit)
        // The PIN screen finishes once it has its result.
        StartHarness.waitFor { pin.activity.isFinishing }
        // The PIN screen's result goes back to the transfer screen, which submits as it resumes.
        val done = StartHarness.after(pay) {
            it.controller.pause()
            shadowOf(it.activity).receiveResult(pin.activity.intent, shadowOf(pin.activity).resultCode, shadowOf(pin.activity).resultIntent)
            it.controller.resume()
        }
        assertTrue(done.activity is TransferSuccessActivity)
        assertTrue(done.texts().toString(), done.texts().containsAll(listOf("1,500.00", "+234 08031280003")))
        // 50_000_000 less the 15_000_000 sent; the recipient goes from 0 to 15_000_000.
        assertEquals(35_000_000L, user.balance)
        assertEquals(15_000_000L, friend.balance)
    }

    @Test
    fun withdrawalsWaitForTheIdentityCheck() {
        val (_, user) = startSignedIn("08031280004", 50_000_000)
        server.payments.pastDeposit(user, 50_000_000)
        server.payments.saveBankAccount(user, "0123456789", "058", "ADEBAYO OKAFOR")
        // With audit status 11 the withdraw screen opens blocked; status 0 below lifts the block.
        server.payments.setAuditStatus(user, 11)
        val pay = StartHarness.passGate(StartHarness.start("elnetia://withdraw"))
        val texts = StartHarness.awaitTexts(pay.activity, "Withdrawals blocked", "Verify", "GTBank", "0123456789")
        assertTrue(texts.toString(), texts.containsAll(listOf("Withdrawals blocked", "Verify")))
        // The withdraw button, once the form is filled, answers with the same block until the review passes.
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("2000")
        pay.tap(R.id.next)
        // Tapping withdraw on the blocked screen shows a dialog rather than sending a request.
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(StartHarness.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Withdrawals blocked"))
        // The balance is unchanged because no request went out.
        assertEquals(50_000_000L, user.balance)
        // Once the documents pass the review, the withdraw screen no longer blocks.
        server.payments.setAuditStatus(user, 0)
        // A new launch of the link reads the new status; the screen already open is not reused.
        val again = StartHarness.passGate(StartHarness.start("elnetia://withdraw"))
        val open = StartHarness.awaitTexts(again.activity, "5,000.00")
        assertTrue(open.toString(), open.contains("5,000.00") && !open.contains("Withdrawals blocked"))
    }

    @Test
    fun aCashWithdrawalAtAPartnerShopTakesTheAmountAndFeeAndOpensTheRequest() {
        val (_, user) = startSignedIn("08031280005", 50_000_000)
        // Registers the partner code that the second attempt uses; any other code is unknown to
        // the server.
        server.trades.openPartner("PR4521", "Ikeja Cash Point")
        // The partner screen checks that the phone is online before it asks the server.
        val cm = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
            .getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val pay = StartHarness.passGate(StartHarness.start("elnetia://withdraw"))
        StartHarness.awaitTexts(pay.activity, "Partner")
        StartHarness.tapText(pay.activity.window.decorView, "Partner")
        StartHarness.awaitTexts(pay.activity, "Partner code")
        // A code the server does not know, to bring up the invalid-code message first.
        pay.activity.findViewById<CombEditText>(R.id.partner_code)!!.setText("PR9999")
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("2000")
        // An unknown code is refused on its field; a shop's code opens the confirm sheet with its name.
        pay.tap(R.id.next)
        val invalid = pay.activity.getString(R.string.page_withdraw__invalid_partner_code__NG)
        assertTrue(StartHarness.awaitTexts(pay.activity, invalid).contains(invalid))
        pay.activity.findViewById<CombEditText>(R.id.partner_code)!!.setText("PR4521")
        pay.tap(R.id.next)
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.confirm) != null }
        val confirm = ShadowDialog.getLatestDialog()
        val sheet = StartHarness.texts(confirm.window!!.decorView)
        assertTrue(sheet.toString(), sheet.containsAll(listOf("Ikeja Cash Point", "PR4521", "2,000.00")))
        // The request goes, a toast tells of it, and two seconds later its details open.
        val details = StartHarness.after(pay) {
            confirm.findViewById<android.view.View>(R.id.confirm)!!.fingerTap()
            // The details screen starts after a delay, so the action waits until an activity start
            // is queued before after() takes it.
            StartHarness.waitFor { shadowOf(it.activity).peekNextStartedActivity() != null }
        }
        assertTrue(details.activity.toString(), details.activity is RequestDetailsActivity)
        // single() fails unless exactly one request exists for the user, and its trade id must
        // show on the details screen.
        val request = server.trades.requestsOf(user).single()
        StartHarness.awaitTexts(details.activity, request.tradeId)
        // 2,000 and the partner's 1% fee leave the balance.
        assertEquals(50_000_000L - 20_000_000L - 200_000L, user.balance)
    }

    @Test
    fun aTransferThatTheServerRefusesAtItsSubmitShowsTheReason() {
        val (_, user) = startSignedIn("08031280010", 50_000_000)
        // The recipient account must exist so the transfer passes its checks up to the final
        // submit.
        server.accounts.open("08031280011", "secret-1", 0, "ng")
        server.pin.setPin(user, "2468")
        val pay = StartHarness.passGate(StartHarness.start("elnetia://withdraw"))
        StartHarness.tapText(pay.activity.window.decorView, "Transfer to friend")
        StartHarness.awaitTexts(pay.activity, "5,000.00")
        pay.activity.findViewById<EditText>(R.id.mobile_number)!!.setText("8031280011")
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("1500")
        pay.tap(R.id.btn_transfer)
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.confirm_btn) != null }
        val confirm = ShadowDialog.getLatestDialog()
        val pin = StartHarness.after(pay) { confirm.findViewById<android.view.View>(R.id.confirm_btn)!!.fingerTap() }
        pin.activity.findViewById<EditText>(R.id.withdrawal_pin_input)!!.setText("2468")
        pin.tap(R.id.withdrawal_pin_submit)
        // The PIN is accepted here; the refusal comes only when the transfer screen submits.
        StartHarness.waitFor { pin.activity.isFinishing }
        // The balance is spent elsewhere before the signed transfer arrives, so the server refuses it (no data).
        user.balance = 1_000_000
        StartHarness.after(pay) {
            it.controller.pause()
            shadowOf(it.activity).receiveResult(pin.activity.intent, shadowOf(pin.activity).resultCode, shadowOf(pin.activity).resultIntent)
            it.controller.resume()
        }
        // The server's refusal reaches the user as a dialog with the reason.
        StartHarness.awaitText({ ShadowDialog.getLatestDialog()!!.window!!.decorView }, "Your balance is not enough.")
        // The balance stays at the lowered 1_000_000, so nothing was moved.
        assertEquals(1_000_000L, user.balance)
    }
}
