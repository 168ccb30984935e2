/*
 * Runs the international site's deposit and withdraw screens against the server's payment and PIN
 * services, then checks the screen each flow ends on and the account's balance on the server.
 * startInternational resets the app's account and activity-tracker singletons, opens the account
 * and lets the test seed its PIN and earlier deposits. It then starts Main, switches the country
 * to "int" and saves the sign-in tokens, and tearDown signs out and switches back to "ng". Forms
 * are filled by polling: view waits for a view to appear, and enterAndSubmit re-types until the
 * submit button enables. Withdrawals pass through the confirm dialog and a PIN screen whose result
 * is handed back to the form. Balances use 10,000 server units per shown unit, so a typed "150" is
 * 1_500_000.
 */
package com.elnetia.android.globalpay

import com.elnetia.android.start.fingerTap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.widget.EditText
import android.widget.TextView
import com.elnetia.android.gp.R
import app.country.CountryManager
import app.jalvedor.ActivityTracker
import app.gift.navigation.Destination
import app.service.ApiServices
import app.util.Router
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.brimetix.GlobalDepositActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.elnetia.android.paystack.PaySuccessfulPageActivity
import com.elnetia.android.brimetix.velrivio.VelriVioSuccessActivity
import com.elnetia.android.basepay.TransactionSuccessActivity
import com.elnetia.android.brimetix.customview.PaymentAccountView
import com.dorrimex.android.common_ui.widgets.CombEditText
import org.robolectric.RobolectricTestRunner
import route.RouteFactory
import stubserver.Accounts

/** The international site's payments: the deposit and withdraw links open the country config's screens. */
@RunWith(RobolectricTestRunner::class)
class GlobalPayTest {
    /**
     * The server the app talks to; tests seed PINs, deposits and fingerprint settings on it and
     * read balances, PINs and reset codes back.
     */
    private val server = StartHarness.server()

    @After
    fun tearDown() {
        StartHarness.signOut()
        // Switches back from the "int" country that startInternational set, so a later test does
        // not start on the international site.
        CountryManager.switchCountry(ApiServicesContext.app(), "ng")
    }

    /** Starts to Main on the international site with a signed-in account holding the balance. */
    private fun startInternational(phone: String, balance: Long, before: (Accounts.Account) -> Unit = {}): Pair<Screen, Accounts.Account> {
        // Clears the AccountHelper singleton by reflection so that getInstance builds a new one
        // for this test's app.
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // Robolectric keeps statics between tests: the tracker must follow this test's App.
        ActivityTracker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Builds a new tracker right after its instance is cleared, so it follows this test's App.
        ActivityTracker.getInstance()
        // The account is opened on the server with password "secret-1", and the login below uses
        // the same password.
        val user = server.accounts.open(phone, "secret-1", balance, "int")
        // Runs the test's seeding before Main starts, so the first screens already see the PIN and
        // deposits.
        before(user)
        online()
        val main = StartHarness.startToMain()
        // The country is switched on Main's activity after startup, before the login.
        CountryManager.switchCountry(main.activity, "int")
        // Calls the login API directly, with a synchronous execute; body()!! fails the test on an
        // empty response.
        val login = StartHarness.off { ApiServices.patronApiService.login(user.username, "secret-1").execute().body()!! }.data
        // The international sign-in keeps the account's country, currency, language and calling code.
        AccountHelper.getInstance().saveToken(null, user.username, login.accessToken, login.refreshToken, login.userId,
            null, login.countryCode, login.currency, login.language, login.phoneCountryCode?.toString())
        return main to user
    }

    /** The phone is on a network with internet (the AstroPay page checks before it sends). */
    private fun online() {
        // Marks the active network in Robolectric's ConnectivityManager as Wi-Fi with internet.
        val cm = ApiServicesContext.app().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Follows the app's own route, as its buttons do (Router.navigate). */
    private fun open(from: Screen, destination: Destination): Screen =
        StartHarness.after(from) { Router.getInstance().navigate(RouteFactory.create(destination)) }

    /** The shown view with the id under the screen, waiting for it to appear. */
    private fun view(screen: Screen, id: Int): View {
        var found: View? = null
        // Polls until a view with the id is found under the screen's decor view; found keeps the
        // last result of the search.
        StartHarness.waitFor { found = StartHarness.find(screen.activity.window.decorView) { it.id == id }; found != null }
        // If polling ends without the view, fails with the id's resource entry name rather than a
        // bare id.
        return found ?: throw AssertionError("no view " + screen.activity.resources.getResourceEntryName(id))
    }

    /** Types the amount into the field until the form takes it (its limits load first) and taps the button. */
    private fun enterAndSubmit(screen: Screen, field: Int, text: String, button: Int) {
        // A CombEditText is typed into through its inner editView; any other view must itself be
        // an EditText.
        val amount = view(screen, field).let { (it as? CombEditText)?.editView ?: it as EditText }
        val submit = view(screen, button)
        // Each poll clears and re-types the text so the form re-checks it once its limits have
        // loaded, and polling stops when submit enables.
        StartHarness.waitFor { amount.setText(""); amount.setText(text); submit.isEnabled }
        // After polling, a still-disabled button fails with the field's error and every text on
        // the screen.
        assertTrue("the form refused $text: ${amount.error} " + StartHarness.texts(screen.activity.window.decorView), submit.isEnabled)
        submit.fingerTap()
    }

    @Test
    fun theDepositRouteOffersTheProvidersOfEachPaymentType() {
        val (main, user) = startInternational("5550001", 0)
        // The PIN is set on the server before the deposit page opens.
        server.globalPay.setPin(user, "1357")
        val pay = open(main, Destination.DEPOSIT)
        assertTrue(pay.activity is GlobalDepositActivity)
        // Pix and E-Wallet are the payment-type tabs, and E-Wallet lists its providers once
        // tapped.
        StartHarness.awaitTexts(pay.activity, "Pix", "E-Wallet")
        StartHarness.tapText(pay.activity.window.decorView, "E-Wallet")
        val shown = StartHarness.awaitTexts(pay.activity, "AstroPay", "Jeton Wallet")
        // awaitTexts returns the texts it found, and both provider names must be among them.
        assertTrue(shown.toString(), shown.containsAll(listOf("AstroPay", "Jeton Wallet")))
    }

    @Test
    fun aPixDepositShowsTheCodeIssuedForIt() {
        val (main, user) = startInternational("5550002", 0)
        server.globalPay.setPin(user, "1357")
        val pay = open(main, Destination.DEPOSIT)
        // Deposits 150 by Pix, which is the tab the page shows first.
        enterAndSubmit(pay, R.id.amount_input, "150", R.id.deposit_button)
        // The Pix code is found by its prefix, since its body is issued by the server.
        val code = StartHarness.awaitText({ pay.activity.window.decorView }, "the Pix code", match = { it.startsWith("000201") })
        // The shown code must equal the last Pix code the server issued for this user.
        assertEquals(server.globalPay.lastPixCode(user), code.text.toString())
    }

    /**
     * Deposits on the e-wallet tab's provider page: the form sends the person to the provider's
     * page (a page of the stand-in), they pay there and come back, then Continue shows the result.
     */
    private fun depositByEWallet(phone: String, provider: String, account: (Screen) -> EditText, accountText: String): Pair<Screen, Accounts.Account> {
        val (main, user) = startInternational(phone, 0)
        server.globalPay.setPin(user, "1357")
        val pay = open(main, Destination.DEPOSIT)
        StartHarness.tapText(pay.activity.window.decorView, "E-Wallet")
        StartHarness.tapText(pay.activity.window.decorView, provider)
        // Re-types the account number until it sticks, since the provider's form may still be
        // loading.
        StartHarness.waitFor { account(pay).setText(accountText); account(pay).text.toString() == accountText }
        enterAndSubmit(pay, R.id.amount, "150", R.id.deposit_button)
        var jump: android.content.Intent? = null
        // The submitted form starts the provider's page; its intent carries the page URL under
        // JUMP_URL.
        StartHarness.waitFor { jump = shadowOf(pay.activity).nextStartedActivity; jump != null }
        // Both !! fail the test if the intent has no JUMP_URL.
        val page = jump!!.getStringExtra("JUMP_URL")!!
        // The person pays on the provider's page, then comes back to the app.
        StartHarness.off { java.net.URL(page).openConnection().let { it as java.net.HttpURLConnection }.apply { requestMethod = "POST" }.responseCode }
        // The Continue label comes from the app's own strings, so the match follows its resources.
        val goOn = pay.activity.getString(R.string.common_functions__continue)
        var processing: android.app.Dialog? = null
        // lastOrNull picks the most recently shown dialog that has a Continue button.
        StartHarness.waitFor { processing = ShadowDialog.getShownDialogs().lastOrNull { StartHarness.findText(it.window!!.decorView, goOn) != null }; processing != null }
        val done = StartHarness.after(pay) { StartHarness.tapText(processing!!.window!!.decorView, goOn) }
        assertTrue(done.activity.javaClass.simpleName, done.activity is PaySuccessfulPageActivity)
        // The account started at 0, so the 150 deposit leaves 1_500_000 units.
        assertEquals(1_500_000L, user.balance)
        return done to user
    }

    @Test
    fun anAstroPayDepositIsPaidOnTheProviderPage() {
        // The AstroPay account is typed into the mobileNumber field of the PaymentAccountView.
        val view = { s: Screen -> (view(s, R.id.account_view) as PaymentAccountView).mobileNumber }
        // Only the success screen is kept; the account is not checked here.
        val done = depositByEWallet("5550003", "AstroPay", view, "912345678").first
        // The success page names the provider paid from.
        StartHarness.awaitText({ done.activity.window.decorView }, "Payinfo AstroPay …912345678",
            match = { it.startsWith("Payinfo AstroPay ") && it.endsWith("912345678") })
    }

    @Test
    fun aJetonDepositIsPaidOnTheProviderPage() {
        // The Jeton wallet ID is typed into the inner editView of its CombEditText.
        val (_, user) = depositByEWallet("5550004", "Jeton Wallet", { s -> (view(s, R.id.wallet_id) as CombEditText).editView }, "12345678")
        // The wallet paid from is kept and offered on the next deposit.
        assertEquals("12345678", server.globalPay.savedAccount(user, 211))
    }

    /**
     * Confirms the withdrawal in the confirm dialog, enters the PIN on the PIN screen the form
     * opens for its result, and follows what the form opens with the result.
     */
    private fun confirmWithPin(pay: Screen, pin: String): Screen {
        val (ask, pinScreen) = askForPin(pay, pin)
        // The PIN screen finishes once the server accepts the PIN, and its result is then ready to
        // read.
        StartHarness.waitFor { pinScreen.isFinishing }
        val result = shadowOf(pinScreen)
        // Hands the PIN screen's result code and intent to the form as the result of the request
        // that opened it; after() returns the screen the form opens next.
        return StartHarness.after(pay) { shadowOf(pay.activity).receiveResult(ask, result.resultCode, result.resultIntent) }
    }

    /** Confirms in the confirm dialog and enters the PIN on the PIN screen the form opens for its result. */
    private fun askForPin(pay: Screen, pin: String): Pair<android.content.Intent, android.app.Activity> {
        // Waits for the confirm dialog that the submit opens, then taps its confirm button.
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.confirm) != null }
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.confirm)!!.fingerTap()
        var ask: android.content.Intent? = null
        // peekNextStartedActivity reads the PIN request without taking it off the form's queue.
        StartHarness.waitFor { ask = shadowOf(pay.activity).peekNextStartedActivity(); ask != null }
        // The PIN screen opens for its result; the form waits under it.
        shadowOf(pay.activity).nextStartedActivity
        val pinScreen = StartHarness.launch(ask!!)
        // Fills and submits the PIN directly on the launched PIN screen's views.
        pinScreen.findViewById<EditText>(R.id.withdrawal_pin_input)!!.setText(pin)
        pinScreen.findViewById<View>(R.id.withdrawal_pin_submit)!!.fingerTap()
        // Returns the request intent as well, since receiveResult must be given the intent the
        // form started.
        return ask!! to pinScreen
    }

    @Test
    fun aJetonWithdrawalAsksForThePinAndPaysOut() {
        // Seeds a PIN and a 200.00 Jeton deposit from wallet 12345678 before Main starts.
        val (main, user) = startInternational("5550005", 0) {
            server.globalPay.setPin(it, "1357")
            server.globalPay.recordDeposit(it, 211, 2_000_000, "12345678")
        }
        val pay = open(main, Destination.WITHDRAW)
        // The E-Wallet tab takes a tap once the Pix page has passed the PIN status on.
        val eWalletTab = StartHarness.awaitText({ pay.activity.window.decorView }, "E-Wallet").parent as View
        StartHarness.waitFor { eWalletTab.isEnabled }
        // waitFor ends without failing, so this assertion is what reports a tab that never
        // enables.
        assertTrue("the E-Wallet tab stays disabled", eWalletTab.isEnabled)
        StartHarness.tapText(pay.activity.window.decorView, "E-Wallet")
        StartHarness.tapText(pay.activity.window.decorView, "Jeton Wallet")
        // The Jeton form fills in the wallet that was saved from the deposit; this waits for it.
        StartHarness.waitFor { (view(pay, R.id.account_view) as CombEditText).editView.text.toString() == "12345678" }
        enterAndSubmit(pay, R.id.amount, "120", R.id.withdraw_button)
        val done = confirmWithPin(pay, "1357")
        assertTrue(done.activity.javaClass.simpleName, done.activity is TransactionSuccessActivity)
        // 2,000,000 - 1,200,000 = 800,000 after the 120 withdrawal.
        assertEquals(800_000L, user.balance)
    }

    /** Without a Jeton deposit the Jeton form is closed; a first Jeton deposit opens it when the person comes back to the page. */
    @Test
    fun aFirstJetonDepositOpensTheJetonWithdrawFormOnTheReturn() {
        val (main, user) = startInternational("5550011", 0) {
            server.globalPay.setPin(it, "1357")
            // The only deposit is 300.00 under a different code with no account, so the Jeton form
            // has no wallet to pay to.
            server.globalPay.recordDeposit(it, 241, 2_000_000, null)
        }
        val pay = open(main, Destination.WITHDRAW)
        val eWalletTab = StartHarness.awaitText({ pay.activity.window.decorView }, "E-Wallet").parent as View
        StartHarness.waitFor { eWalletTab.isEnabled }
        StartHarness.tapText(pay.activity.window.decorView, "E-Wallet")
        StartHarness.tapText(pay.activity.window.decorView, "Jeton Wallet")
        StartHarness.awaitText({ pay.activity.window.decorView }, "Make a first deposit before you can withdraw.")
        // The amount field stays disabled until a Jeton deposit exists.
        assertTrue("the amount takes input without a Jeton deposit", !view(pay, R.id.amount).isEnabled)
        // The person makes a first Jeton deposit elsewhere, then comes back to the page.
        server.globalPay.recordDeposit(user, 211, 500_000, "12345678")
        // Pausing and resuming the page makes it reload the withdraw data.
        pay.controller.pause().resume()
        StartHarness.waitFor { (view(pay, R.id.account_view) as CombEditText).editView.text.toString() == "12345678" }
        // Taps the now-enabled amount field before typing into it.
        view(pay, R.id.amount).fingerTap()
        enterAndSubmit(pay, R.id.amount, "120", R.id.withdraw_button)
        val done = confirmWithPin(pay, "1357")
        assertTrue(done.activity.javaClass.simpleName, done.activity is TransactionSuccessActivity)
        // 2,500,000 - 1,200,000 = 1,300,000 after the 120 withdrawal.
        assertEquals(1_300_000L, user.balance)
    }

    /** The fingerprint signs the withdrawal instead of the PIN (Robolectric's biometric shadows are the device). */
    @Test
    fun aJetonWithdrawalSignedByTheFingerprintPaysOut() {
        val (main, user) = startInternational("5550009", 0) {
            server.globalPay.setPin(it, "1357")
            // The server's PIN service allows this account to sign with the fingerprint.
            server.pin.enableFingerprint(it)
            server.globalPay.recordDeposit(it, 211, 2_000_000, "12345678")
        }
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(
            ApiServicesContext.app().getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(true)
        val pay = open(main, Destination.WITHDRAW)
        StartHarness.tapText(pay.activity.window.decorView, "E-Wallet")
        StartHarness.tapText(pay.activity.window.decorView, "Jeton Wallet")
        StartHarness.waitFor { (view(pay, R.id.account_view) as CombEditText).editView.text.toString() == "12345678" }
        enterAndSubmit(pay, R.id.amount, "120", R.id.withdraw_button)
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.confirm) != null }
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.confirm)!!.fingerTap()
        var ask: android.content.Intent? = null
        StartHarness.waitFor { ask = shadowOf(pay.activity).peekNextStartedActivity(); ask != null }
        // As in askForPin, the PIN request is taken off the form's queue and launched by the test.
        shadowOf(pay.activity).nextStartedActivity
        val pinScreen = StartHarness.launch(ask!!)
        val fingerprint = pinScreen.findViewById<View>(R.id.withdrawal_pin_fingerprint)!!
        // The fingerprint button appears only after the PIN screen has checked both the device and
        // the account.
        StartHarness.waitFor { fingerprint.isShown }
        fingerprint.fingerTap()
        // Completes Robolectric's current biometric prompt successfully, so the PIN screen
        // finishes without a typed PIN.
        org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        StartHarness.waitFor { pinScreen.isFinishing }
        val result = shadowOf(pinScreen)
        val done = StartHarness.after(pay) { shadowOf(pay.activity).receiveResult(ask, result.resultCode, result.resultIntent) }
        assertTrue(done.activity.javaClass.simpleName, done.activity is TransactionSuccessActivity)
        // 2,000,000 - 1,200,000 = 800,000, the same payout as with the PIN.
        assertEquals(800_000L, user.balance)
    }

    /** A forgotten PIN is reset from the PIN screen with the code sent to the account, and the new PIN pays out. */
    @Test
    fun aForgottenPinIsResetWithTheCodeSentAndTheNewOneSignsTheWithdrawal() {
        val (main, user) = startInternational("5550010", 0) {
            server.globalPay.setPin(it, "1357")
            server.globalPay.recordDeposit(it, 211, 2_000_000, "12345678")
        }
        val pay = open(main, Destination.WITHDRAW)
        StartHarness.tapText(pay.activity.window.decorView, "E-Wallet")
        StartHarness.tapText(pay.activity.window.decorView, "Jeton Wallet")
        StartHarness.waitFor { (view(pay, R.id.account_view) as CombEditText).editView.text.toString() == "12345678" }
        enterAndSubmit(pay, R.id.amount, "120", R.id.withdraw_button)
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.confirm) != null }
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.confirm)!!.fingerTap()
        var ask: android.content.Intent? = null
        StartHarness.waitFor { ask = shadowOf(pay.activity).peekNextStartedActivity(); ask != null }
        shadowOf(pay.activity).nextStartedActivity
        val pinScreen = StartHarness.launch(ask!!)
        pinScreen.findViewById<View>(R.id.withdrawal_pin_forgot)!!.fingerTap()
        // Forgot opens the reset screen, which the test launches from the PIN screen's next
        // started activity.
        val reset = StartHarness.launch(shadowOf(pinScreen).nextStartedActivity)
        reset.findViewById<View>(R.id.reset_pin_send)!!.fingerTap()
        // reset_pin_sent shows once the server has issued a code for the account.
        StartHarness.waitFor { reset.findViewById<View>(R.id.reset_pin_sent)!!.isShown }
        reset.findViewById<EditText>(R.id.reset_pin_new)!!.setText("2468")
        reset.findViewById<EditText>(R.id.reset_pin_confirm)!!.setText("2468")
        // A wrong code is refused on the screen and leaves the PIN as it was.
        reset.findViewById<EditText>(R.id.reset_pin_code)!!.setText(if (server.pin.lastResetCode(user) == "000000") "111111" else "000000")
        reset.findViewById<View>(R.id.reset_pin_submit)!!.fingerTap()
        StartHarness.waitFor { reset.findViewById<TextView>(R.id.reset_pin_error)!!.run { isShown && text.toString() == "Incorrect code." } }
        // The server's PIN is unchanged after the wrong code.
        assertEquals("1357", server.pin.pin(user))
        // Submits the code the server actually issued.
        reset.findViewById<EditText>(R.id.reset_pin_code)!!.setText(server.pin.lastResetCode(user))
        reset.findViewById<View>(R.id.reset_pin_submit)!!.fingerTap()
        // The reset screen finishes once the new PIN is accepted, and the server then holds 2468.
        StartHarness.waitFor { reset.isFinishing }
        assertEquals("2468", server.pin.pin(user))

        // The PIN screen is still open under the reset screen and takes the new PIN.
        pinScreen.findViewById<EditText>(R.id.withdrawal_pin_input)!!.setText("2468")
        pinScreen.findViewById<View>(R.id.withdrawal_pin_submit)!!.fingerTap()
        StartHarness.waitFor { pinScreen.isFinishing }
        val result = shadowOf(pinScreen)
        val done = StartHarness.after(pay) { shadowOf(pay.activity).receiveResult(ask, result.resultCode, result.resultIntent) }
        assertTrue(done.activity.javaClass.simpleName, done.activity is TransactionSuccessActivity)
        // 2,000,000 - 1,200,000 = 800,000, paid with the new PIN.
        assertEquals(800_000L, user.balance)
    }

    @Test
    fun aPixWithdrawalToAnEmailKeyAsksForThePin() {
        val (main, user) = startInternational("5550006", 0) {
            server.globalPay.setPin(it, "2468")
            // Seeds 300.00 from a deposit with no account; the Pix page needs no saved account.
            server.globalPay.recordDeposit(it, 241, 3_000_000, null)
        }
        val pay = open(main, Destination.WITHDRAW)
        val key = (view(pay, R.id.pix_value_view) as PaymentAccountView).mobileNumber
        // Re-types the email key until it has no error and is not empty, since the field's checks
        // may still be loading.
        StartHarness.waitFor { key.setText("ana@mail.example"); key.error == null && key.text.toString().isNotEmpty() }
        enterAndSubmit(pay, R.id.amount, "100", R.id.withdraw_button)
        val done = confirmWithPin(pay, "2468")
        // 3,000,000 - 1,000,000 = 2,000,000 after the 100 withdrawal.
        assertEquals(2_000_000L, user.balance)
        // A Pix withdrawal ends on VelriVioSuccessActivity, not on the TransactionSuccessActivity
        // of the e-wallets.
        assertTrue(done.activity.javaClass.simpleName, done.activity is VelriVioSuccessActivity)
    }

    @Test
    fun anAstroPayWithdrawalAsksForThePinAndPaysOut() {
        val (main, user) = startInternational("5550007", 0) {
            server.globalPay.setPin(it, "1357")
            // Seeds 250.00 from an AstroPay deposit by 912345678.
            server.globalPay.recordDeposit(it, 201, 2_500_000, "912345678")
        }
        val pay = open(main, Destination.WITHDRAW)
        StartHarness.tapText(pay.activity.window.decorView, "E-Wallet")
        StartHarness.tapText(pay.activity.window.decorView, "AstroPay")
        val phone = (view(pay, R.id.account_view) as PaymentAccountView).mobileNumber
        // Types the number only if the form has not already filled it in from the deposit.
        StartHarness.waitFor { if (phone.text.isNullOrEmpty()) phone.setText("912345678"); !phone.text.isNullOrEmpty() }
        // An amount over the 250.00 balance is refused on the page: its error shows and the button stays disabled.
        val amount = (view(pay, R.id.amount) as CombEditText).editView
        // Re-types 300 on each poll until the error shows; the match ignores how the middle of the
        // message is worded.
        StartHarness.awaitText({ pay.activity.window.decorView }, "the balance error", each = { amount.setText("300") },
            match = { it.startsWith("Amount exceeds your") && it.endsWith("250.00") })
        // While the error shows, the withdraw button must be disabled.
        assertTrue("the button took 300", !view(pay, R.id.withdraw_button).isEnabled)
        enterAndSubmit(pay, R.id.amount, "50", R.id.withdraw_button)
        val done = confirmWithPin(pay, "1357")
        assertTrue(done.activity.javaClass.simpleName, done.activity is TransactionSuccessActivity)
        // 2,500,000 - 500,000 = 2,000,000 after the 50 withdrawal.
        assertEquals(2_000_000L, user.balance)
    }

    /** A wrong PIN: the PIN screen says so and stays, and nothing is paid out. */
    @Test
    fun aWrongPinPaysNothingOut() {
        val (main, user) = startInternational("5550008", 0) {
            server.globalPay.setPin(it, "2468")
            server.globalPay.recordDeposit(it, 241, 3_000_000, null)
        }
        val pay = open(main, Destination.WITHDRAW)
        val key = (view(pay, R.id.pix_value_view) as PaymentAccountView).mobileNumber
        StartHarness.waitFor { key.setText("ana@mail.example"); key.error == null && key.text.toString().isNotEmpty() }
        enterAndSubmit(pay, R.id.amount, "100", R.id.withdraw_button)
        // Only the PIN screen is kept, since no result is handed back to the form.
        val pinScreen = askForPin(pay, "1111").second
        // The incorrect-PIN message comes from the app's own strings.
        StartHarness.awaitText({ pinScreen.window.decorView }, pinScreen.getString(R.string.g2_withdraw_pin__incorrect_pin))
        // The PIN screen stays open after a wrong PIN.
        assertTrue(!pinScreen.isFinishing)
        // The 3,000,000 seeded deposit is still all there.
        assertEquals(3_000_000L, user.balance)
    }
}

private object ApiServicesContext {
    /**
     * Returns the test Application from ApplicationProvider for the system services and country
     * switches above.
     */
    fun app(): android.app.Application = androidx.test.core.app.ApplicationProvider.getApplicationContext()
}
