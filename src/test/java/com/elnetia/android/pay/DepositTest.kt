package com.elnetia.android.pay

import com.elnetia.android.start.fingerTap
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dorrimex.android.common_ui.widgets.CombEditText
import com.elnetia.android.gp.R
import com.elnetia.android.payment.common.presentation.activity.TradingActivity
import com.elnetia.android.payment.deposit.presentation.fragment.DepositOthersFragment
import com.elnetia.android.payment.transaction.presentation.activity.TxFixStatusActivity
import com.elnetia.android.paystack.NgDepositActivity
import com.elnetia.android.account.confirm.activity.NameBvnActivity
import app.service.ApiServices
import com.elnetia.android.data.BirthdayVerifyData
import com.elnetia.android.paystack.PaySuccessfulPageActivity
import com.elnetia.android.paystack.QuicktellerGuideActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.startSignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Deposits (Nigeria, the app's default country), opened by the app's deposit link. */
@RunWith(RobolectricTestRunner::class)
class DepositTest {
    /**
     * The shared harness server. The tests seed cards, PINs and certification status on it and
     * read balances and trades back from it.
     */
    private val server = StartHarness.server()

    @After
    fun signOut() = StartHarness.signOut()

    @Test
    fun theDepositScreenShowsTheBalanceAndTheDepositMethods() {
        // A balance of 50,000,000 minor units is expected on the page as "5,000.00".
        startSignedIn("08031270001", 50_000_000)
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        assertTrue(pay.activity is NgDepositActivity)
        // awaitTexts waits for these three texts and returns every text on the page, which the
        // next line checks as a whole.
        val texts = StartHarness.awaitTexts(pay.activity, "Card", "Quickteller", "5,000.00")
        assertTrue(texts.toString(), texts.containsAll(listOf("Card", "Other banks", "Sporty bank", "Quickteller", "Balance ₦", "5,000.00")))
    }

    @Test
    fun aSavedCardDepositsTheAmountAndTheResultPageShowsIt() {
        val (_, user) = startSignedIn("08031270002", 10_000_000)
        server.payments.saveCard(user, "5399830000001234", "GTBank")
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        // Waits until the balance "1,000.00" (10,000,000) shows before typing, so the page has
        // loaded when the amount is entered.
        StartHarness.awaitTexts(pay.activity, "1,000.00")
        // Typing 2500 adds 25,000,000 minor units: 10,000,000 + 25,000,000 = 35,000,000, the
        // balance checked below.
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("2500")
        val result = StartHarness.after(pay) { it.tap(R.id.next) }
        assertTrue(result.activity.toString() + result.texts(), result.activity is PaySuccessfulPageActivity)
        assertTrue(result.texts().toString(), result.texts().containsAll(listOf("Deposit succeeded", "2,500.00")))
        assertEquals(35_000_000L, user.balance)
        // The deposit page opened again shows the new balance.
        val again = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        // The new balance of 35,000,000 minor units shows as "3,500.00".
        val texts = StartHarness.awaitTexts(again.activity, "3,500.00")
        assertTrue(texts.toString(), texts.contains("3,500.00"))
    }

    /** The other-methods page (no payment tab names it, so the trading host shows it): a method's rows link to the stuck-transaction check. */
    @Test
    fun theOtherMethodsPageOpensTheTransactionStatusCheck() {
        val (main, _) = startSignedIn("08031270007", 0)
        // Opens the trading host activity directly, since no payment tab reaches the other-methods
        // page.
        val host = StartHarness.open(Intent(main.activity, TradingActivity::class.java))
        (host.activity as FragmentActivity).supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, DepositOthersFragment()).commitNow()
        val root = host.activity.window.decorView
        StartHarness.tapText(root, "OPay")
        StartHarness.tapText(root, "How to pay")
        StartHarness.awaitTexts(host.activity, "Pay from your OPay wallet.")
        // The tap starts a new activity, which after returns as a screen.
        val check = StartHarness.after(host) { StartHarness.tapText(root, "Check transaction status") }
        assertTrue(check.activity.toString(), check.activity is TxFixStatusActivity)
    }

    @Test
    fun quicktellerShowsItsPayHintAndTheAtmGuideWithTheAccountNumber() {
        startSignedIn("08031270003", 10_000_000)
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        // Switches the deposit page to its Quickteller method.
        StartHarness.tapText(pay.activity.window.decorView, "Quickteller")
        // The pay hint the payment backend keeps for method 8 (Quickteller) heads the page.
        val texts = StartHarness.awaitTexts(pay.activity, "Quickteller deposits take up to 5 minutes.")
        assertTrue(texts.toString(), texts.contains("Pay at any Quickteller ATM or on the web."))
        // The ATM block opens the Quickteller guide.
        val guide = StartHarness.after(pay) { it.tap(R.id.atm_container) }
        assertTrue(guide.activity is QuicktellerGuideActivity)
        // The guide's account number is 234 followed by the phone number as typed: "234" +
        // "08031270003".
        assertTrue(guide.texts().toString(), guide.texts().any { it.contains("23408031270003") })
    }

    @Test
    fun theCardPageShowsItsPayHintAndRefusesAnAmountUnderTheMinimum() {
        val (_, user) = startSignedIn("08031270004", 10_000_000)
        server.payments.saveCard(user, "5399830000005678", "GTBank")
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        // Waits for both card pay hints and returns every text on the page.
        val hint = StartHarness.awaitTexts(pay.activity, "Card deposits are credited at once.", "Use a card in your own name.")
        assertTrue(hint.toString(), hint.containsAll(listOf("Card deposits are credited at once.", "Use a card in your own name.")))
        assertEquals("Min 100.00", pay.activity.findViewById<EditText>(R.id.amount)!!.hint.toString())
        // 50 is below the 100.00 shown in the hint.
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("50")
        // The amount is refused as it is typed: the button stays off and the page tells the minimum.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(pay.activity.findViewById<View>(R.id.next)!!.isEnabled)
        // The same screen is checked again. No new activity was started, so the page is still
        // NgDepositActivity.
        val after = pay
        assertTrue(after.activity is NgDepositActivity)
        assertTrue(after.texts().toString(), after.texts().contains("The minimum deposit amount is ₦ 100.00"))
        // Besides the message, the server must hold no trade for this user.
        assertTrue(server.payments.trades(user).isEmpty())
    }

    @Test
    fun aNewCardDepositsAndIsSavedForTheNextDeposit() {
        val (_, user) = startSignedIn("08031270005", 0)
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        // With no saved card, the page shows the card form directly.
        StartHarness.awaitTexts(pay.activity, "Card number", "Save this card")
        pay.activity.findViewById<CombEditText>(R.id.card_container)!!.setText("4187451234567890")
        pay.activity.findViewById<CombEditText>(R.id.expiry_container)!!.setText("1230")
        pay.activity.findViewById<CombEditText>(R.id.cvv_container)!!.setText("123")
        // 1000 is credited as 10,000,000 minor units, starting from a balance of 0.
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("1000")
        val result = StartHarness.after(pay) { it.tap(R.id.next) }
        assertTrue(result.activity.toString() + result.texts(), result.activity is PaySuccessfulPageActivity)
        assertEquals(10_000_000L, user.balance)
        // The card was saved: the next deposit offers it.
        val again = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        // The saved card shows as its first six and last four digits: 418745******7890.
        val texts = StartHarness.awaitTexts(again.activity, "418745******7890")
        assertTrue(texts.toString(), texts.contains("418745******7890"))
    }

    @Test
    fun withACardSavedANewCardIsTypedInTheNewCardDialogAndDeposits() {
        val (_, user) = startSignedIn("08031270006", 0)
        server.payments.saveCard(user, "5399830000009012", "GTBank")
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        // With a saved card, the page lists it (539983******9012) instead of the new-card form.
        StartHarness.awaitTexts(pay.activity, "539983******9012")
        // The page takes a tap a second after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        pay.tap(R.id.use_new_card_container)
        // The new-card form opens in a dialog. The test waits until the latest dialog holds the
        // form's layout before reading fields from it.
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.layout_ng_create_new_card) != null }
        val dialog = ShadowDialog.getLatestDialog()!!
        dialog.findViewById<CombEditText>(R.id.card_container)!!.setText("4187451234560001")
        dialog.findViewById<CombEditText>(R.id.expiry_container)!!.setText("1230")
        dialog.findViewById<CombEditText>(R.id.cvv_container)!!.setText("123")
        dialog.findViewById<EditText>(R.id.amount)!!.setText("1000")
        // The Next button is inside the dialog, but the result activity is started from the
        // deposit page, so after watches pay.
        val result = StartHarness.after(pay) { dialog.findViewById<View>(R.id.next)!!.fingerTap() }
        assertTrue(result.activity.toString() + result.texts(), result.activity is PaySuccessfulPageActivity)
        assertEquals(10_000_000L, user.balance)
    }

    /** An account whose name awaits its confirmation (310) is asked for it in a dialog with its words, its mark and Continue. */
    @Test
    fun anAccountWhoseNameAwaitsItsConfirmationIsAskedForItInADialog() {
        val (_, user) = startSignedIn("08031270008", 0)
        // Status 310 is set after the PIN, so the page checks the name status and shows the
        // dialog.
        server.pin.setPin(user, "2468") // a PIN is on: the page goes on to the name's status
        server.verify.setCertStatus(user, 310)
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        val fragments = (pay.activity as FragmentActivity).supportFragmentManager
        // A lambda, so every call looks the fragment up again: the dialog does not exist yet when
        // this line runs.
        val dialog = { (fragments.findFragmentByTag("ConfirmNameDlg") as? DialogFragment)?.dialog }
        StartHarness.waitFor { dialog()?.isShowing == true }
        val root = dialog()!!.window!!.decorView
        val texts = StartHarness.texts(root)
        // Besides the title and Continue, the dialog holds exactly one more text.
        assertTrue(texts.toString(), texts.containsAll(listOf("Confirm your account name", "Continue")) && texts.size == 3)
        val button = root.findViewById<View>(R.id.btn_continue)!!
        // The button must be at least 40dp high, converted to pixels by the display density. At
        // density 2.0 that is 80 px.
        assertTrue("${button.height}", button.height >= 40 * button.resources.displayMetrics.density)
        assertTrue(root.findViewById<ImageView>(R.id.logo)!!.drawable != null)
    }

    /** A BVN-verified account (310) confirms its name from the dialog; back on the page the dialog stays away and a card deposits. */
    @Test
    fun afterTheNameConfirmationAVerifiedAccountDepositsByCard() {
        val (_, user) = startSignedIn("08031270009", 0)
        // Registers a BVN with a birthday and name on the server. The birthday check on the next
        // line uses the same birthday and number.
        server.verify.registerBvn("22233335555", "1990-05-06", "Ada", "Eze")
        StartHarness.off { ApiServices.patronApiService.verifyBirthday(BirthdayVerifyData("1990-05-06", "22233335555")).execute() }
        server.pin.setPin(user, "2468")
        val pay = StartHarness.passGate(StartHarness.start("elnetia://deposit"))
        val fragments = (pay.activity as FragmentActivity).supportFragmentManager
        val dialog = { (fragments.findFragmentByTag("ConfirmNameDlg") as? DialogFragment)?.dialog }
        StartHarness.waitFor { dialog()?.isShowing == true }
        // Continue opens NameBvnActivity, which the test returns as the names screen.
        val names = StartHarness.after(pay) { dialog()!!.findViewById<View>(R.id.btn_continue)!!.fingerTap() }
        assertTrue(names.activity.toString(), names.activity is NameBvnActivity)
        // Pauses and stops the deposit page, as if it were covered by the names page. The restart
        // and resume below bring it back in that order.
        pay.controller.pause().stop()
        StartHarness.waitFor { names.activity.findViewById<View>(R.id.btn_confirm)!!.isEnabled }
        names.tap(R.id.btn_confirm)
        StartHarness.waitFor { names.activity.isFinishing }
        // Confirming the name moves the server's status from 310 to 340.
        assertEquals(340, server.verify.certStatus(user))
        // Brings the deposit page back to the front after the names page finishes.
        pay.controller.restart().resume()
        pay.activity.findViewById<CombEditText>(R.id.card_container)!!.setText("4187451234562222")
        pay.activity.findViewById<CombEditText>(R.id.expiry_container)!!.setText("1230")
        pay.activity.findViewById<CombEditText>(R.id.cvv_container)!!.setText("123")
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("1000")
        // The page reads the confirmed status again: "Top up now" turns on and the dialog stays away.
        StartHarness.waitFor { pay.activity.findViewById<View>(R.id.next)!!.isEnabled }
        assertTrue(pay.activity.findViewById<View>(R.id.next)!!.isEnabled && dialog()?.isShowing != true)
        val result = StartHarness.after(pay) { it.tap(R.id.next) }
        assertTrue(result.activity.toString() + result.texts(), result.activity is PaySuccessfulPageActivity)
        // The 1000 typed is credited as 10,000,000 minor units to a balance of 0.
        assertEquals(10_000_000L, user.balance)
    }
}
