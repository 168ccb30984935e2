/*
 * Runs a Ghana card deposit through the issuer's 3-D Secure page. issuerPage opens a Ghana account
 * with a saved card and a PIN and signs it in through the API. It then opens the deposit page,
 * enters the CVV and amount, taps Next, and returns the screen, the account and the now-visible
 * verification WebView. returnFails delivers a host-lookup error for the merchant's return URL
 * straight to the WebView's client, which is how the flow goes on past the issuer's page. One test
 * confirms on the issuer's page by posting its form first and ends on the success page with the
 * tax line; the other skips the post and gets the refusal, with nothing charged.
 */
package com.elnetia.android.pay

import android.app.Application
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import com.dorrimex.android.common_ui.widgets.CombEditText
import androidx.test.core.app.ApplicationProvider
import app.country.CountryManager
import app.service.ApiServices
import app.util.Router
import app.gift.navigation.Destination
import route.RouteFactory
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.ghpay.GhDepositActivity
import com.elnetia.android.paystack.PaySuccessfulPageActivity
import com.elnetia.android.start.StartHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** In Ghana a card deposit passes the card's 3-D Secure check, and its result tells of the withholding tax. */
@RunWith(RobolectricTestRunner::class)
class GhanaCardDepositTest {
    /**
     * The shared harness server, which holds the account, the saved card, the configs and the
     * trades.
     */
    private val server = StartHarness.server()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Signs out and switches back to "ng", so the next test does not start on the Ghana site.
     */
    @After
    fun tearDown() {
        StartHarness.signOut()
        CountryManager.switchCountry(app, "ng")
    }

    /** A Ghana account with a saved card, signed in; its deposit page (the app's deposit link) with the amount sent: the issuer's page it shows. */
    private fun issuerPage(phone: String): Triple<StartHarness.Screen, stubserver.Accounts.Account, WebView> {
        // Clears AccountHelper's static INSTANCE field by reflection, so no session from an
        // earlier test carries over.
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // The account starts with a balance of 0 in the "gh" market, so the balance after the
        // deposit equals the amount credited.
        val user = server.accounts.open(phone, "secret-1", 0, "gh")
        server.payments.saveCard(user, "5399830000004321", "GCB Bank")
        server.pin.setPin(user, "1357")
        val main = StartHarness.startToMain()
        // Switches the app to Ghana before logging in, so the login and deposit pages are Ghana's.
        CountryManager.switchCountry(main.activity, "gh")
        val login = StartHarness.off { ApiServices.patronApiService.login(user.username, "secret-1").execute().body()!! }.data
        AccountHelper.getInstance().saveToken(null, user.username, login.accessToken, login.refreshToken, login.userId)

        val pay = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.DEPOSIT)) }
        assertTrue(pay.activity.toString(), pay.activity is GhDepositActivity)
        // Waits for the saved card, shown by its first six and last four digits, before filling
        // the form.
        StartHarness.awaitTexts(pay.activity, "539983******4321")
        // In Ghana a saved card's deposit asks for its CVV; the button waits for it and the amount.
        pay.activity.findViewById<CombEditText>(R.id.deposit_cvv_container)!!.setText("123")
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("200")
        pay.tap(R.id.next)
        // The verification WebView is part of the deposit page. Next makes it visible instead of
        // starting a new activity.
        val page = pay.activity.findViewById<WebView>(R.id.verify_view)!!
        StartHarness.waitFor { page.visibility == View.VISIBLE }
        return Triple(pay, user, page)
    }

    /** The issuer's page hands back to the merchant's return page, which does not load in the app. */
    private fun returnFails(page: WebView) {
        // Describes a top-level GET load of the return URL with no headers, the request passed to
        // onReceivedError.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://merchant.example/return")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            // -2 is WebViewClient.ERROR_HOST_LOOKUP, which matches the "name not resolved"
            // description.
            override fun getErrorCode() = -2
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        // Calls the page's WebViewClient directly through its shadow, because Robolectric's
        // WebView does not load pages.
        shadowOf(page).webViewClient.onReceivedError(page, request, error)
    }

    @Test
    fun aSavedCardIsVerifiedOnTheIssuersPageThenDepositedAndTheResultTellsOfTheTax() {
        // Turns the withholding-tax setting on with effectiveDays 30. The "30" in the expected tax
        // text below comes from this value.
        server.configs.set("pocket", "application", "wht.settings", """{"isActive":true,"effectiveDays":30,"taxRate":"0.1"}""")
        val (pay, user, page) = issuerPage("0241000001")
        // The holder confirms on the issuer's page.
        val action = Regex("action=\"([^\"]+)\"").find(shadowOf(page).lastLoadDataWithBaseURL.data)!!.groupValues[1]
        // Posts to that action with no body, off the main thread, and reads the response code so
        // the request is actually sent. This is the holder's confirmation.
        StartHarness.off { (URL(action).openConnection() as HttpURLConnection).apply { requestMethod = "POST"; doOutput = true }.responseCode }
        // The return error that follows the confirmation starts the success page from the deposit
        // screen.
        val result = StartHarness.after(pay) { returnFails(page) }
        assertTrue(result.activity.toString() + result.texts(), result.activity is PaySuccessfulPageActivity)
        StartHarness.awaitTexts(result.activity, result.activity.getString(R.string.page_payment__deposit_gh_tax_info, "30"))
        // The 200 typed in issuerPage is credited as 2,000,000 minor units to a balance of 0.
        assertEquals(2_000_000L, user.balance)
    }

    @Test
    fun aCardNotConfirmedOnTheIssuersPageIsRefusedAndNothingIsCharged() {
        // The issuer's form is never posted, so the card stays unconfirmed when the return page
        // fails.
        val (pay, user, page) = issuerPage("0241000002")
        returnFails(page)
        // Reads the latest dialog if it is showing, and the page's window otherwise, so the
        // refusal is found wherever it appears.
        val dialog = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: pay.activity.window.decorView }
        StartHarness.awaitText(dialog, pay.activity.getString(R.string.page_payment__this_card_type_is_not_currently_accepted_tip__GH))
        assertEquals(0L, user.balance)
        // Besides the zero balance, the server must hold no trade for the account.
        assertTrue(server.payments.trades(user).isEmpty())
    }
}
