/*
 * Runs one Boleto deposit from start to finish against the test server, in the international
 * ("int") market. The test first clears two singletons by reflection and marks the network as
 * online, then signs in by calling the login API directly. It creates the Boleto trade on the
 * server and opens it from Me › Transactions. It checks the Boleto's amount, masked ID, due date
 * and barcode, then taps Next twice: first while the trade is unpaid, then after the server marks
 * it paid. tearDown signs out and switches back to "ng", so the next test does not inherit the
 * country.
 */
package com.elnetia.android.pay

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import app.country.CountryManager
import app.gift.navigation.Destination
import app.jalvedor.ActivityTracker
import app.service.ApiServices
import app.util.Router
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.basepay.TransactionSuccessActivity
import com.elnetia.android.brimetix.payluqa.BoletoDownloadActivity
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import route.RouteFactory
import java.text.SimpleDateFormat
import java.util.Locale

/** A Boleto deposit's Boleto, opened from its transaction: the Boleto the stand-in issued, and Next follows its payment to the success page with its amount. */
@RunWith(RobolectricTestRunner::class)
class BoletoTest {
    /**
     * The shared harness server. Accounts, trades and the payment state live here, and the test
     * changes them directly.
     */
    private val server = StartHarness.server()
    /**
     * The application context, needed in tearDown after this test's activities are gone.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        StartHarness.signOut()
        CountryManager.switchCountry(app, "ng")
    }

    @Test
    fun aBoletoDepositShowsItsBoletoAndNextFollowsItsPayment() {
        // Sets the static INSTANCE field to null by reflection, so no cached AccountHelper from an
        // earlier test carries its token into this one.
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // Clears ActivityTracker's cached instance in the same way; getInstance is called right
        // after, before the main screen starts.
        ActivityTracker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ActivityTracker.getInstance()
        val user = server.accounts.open("5550901", "secret-1", 0, "int")
        // Gives the active network the INTERNET capability under Robolectric, so the app's
        // connectivity checks see the phone as online.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val main = StartHarness.startToMain()
        // The account is opened in "int" on the line above, so the app is switched to the same
        // market before it logs in.
        CountryManager.switchCountry(main.activity, "int")
        // Logs in through the API on StartHarness.off instead of through the UI; saveToken then
        // stores the returned tokens and profile, so later app requests are signed in as this
        // user.
        val login = StartHarness.off { ApiServices.patronApiService.login(user.username, "secret-1").execute().body()!! }.data
        AccountHelper.getInstance().saveToken(null, user.username, login.accessToken, login.refreshToken, login.userId,
            null, login.countryCode, login.currency, login.language, login.phoneCountryCode?.toString())
        // 1,250,000 in minor units shows as "125.00", which is 10,000 minor units per unit. The
        // returned trade id is used to find the detail page and to pay the trade.
        val tradeId = server.globalPay.boletoDeposit(user, 1_250_000)

        val list = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS)) }
        val detail = StartHarness.after(list) { StartHarness.tapText(list.activity.window.decorView, "Boleto Deposit") }
        // Waits for the trade id on the detail page, so the tapped row is this deposit.
        awaitText({ detail.activity.window.decorView }, tradeId)
        val boleto = StartHarness.after(detail) { StartHarness.tapText(detail.activity.window.decorView, detail.activity.getString(R.string.p07_view_boleto)) }
        assertTrue(boleto.activity.toString(), boleto.activity is BoletoDownloadActivity)
        val texts = boleto.texts()
        assertTrue(texts.toString(), texts.contains("125.00"))
        // Builds the masked ID the page is expected to show. The code keeps the digits of userId,
        // pads them with eleven zeros and keeps the first six, then adds five asterisks. For
        // example, "u42" becomes "42" + zeros, then "420000*****".
        val cpf = (user.userId.replace(Regex("\\D"), "") + "0".repeat(11)).substring(0, 6) + "*****"
        assertTrue(texts.toString(), texts.contains(cpf))
        // The expected due date is three days from now, written as yyyy/MM/dd in the US locale.
        val deadline = SimpleDateFormat("yyyy/MM/dd", Locale.US).format(System.currentTimeMillis() + 3L * 24 * 3600 * 1000)
        assertTrue(texts.toString(), texts.contains(deadline))
        // The barcode image comes from the stand-in, drawn from the Boleto's barcode.
        val barcode = boleto.activity.findViewById<ImageView>(R.id.barcode)!!
        // The barcode loads asynchronously, so the test waits until the ImageView has a drawable
        // before it checks the type.
        StartHarness.waitFor { barcode.drawable != null }
        assertTrue(barcode.drawable is BitmapDrawable)

        // Unpaid, Next says the deposit is pending; once the bank is paid, it is a success.
        boleto.tap(R.id.next)
        // The pending message appears in a dialog, so the test reads the latest dialog's window
        // and not the activity.
        awaitText({ ShadowDialog.getLatestDialog()!!.window!!.decorView }, boleto.activity.getString(R.string.page_payment__pending_request))
        // Dismisses the pending dialog before the second Next, so that tap reaches the page.
        ShadowDialog.getLatestDialog()!!.dismiss()
        // Marks the same trade paid on the server. The second Next should then open the success
        // page instead of the dialog.
        server.globalPay.payPix(tradeId)
        val done = StartHarness.after(boleto) { it.tap(R.id.next) }
        assertTrue(done.activity.toString(), done.activity is TransactionSuccessActivity)
        assertTrue(done.texts().toString(), done.texts().contains("125.00"))
    }
}
