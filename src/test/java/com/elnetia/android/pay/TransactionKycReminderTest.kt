/*
 * Checks that on the international site the transaction list shows the identity reminder for a
 * rejected review, and that tapping it opens a dialog with the server's rejection reason. Before
 * the app starts, the account helper and activity tracker singletons are reset through reflection
 * and the network is marked as having internet. Once the main screen is up, the country is
 * switched to "int", the user logs in through the API and the tokens are saved. Only then is the
 * rejection set and the list opened. Tear-down signs out and puts the country back to "ng" for the
 * other tests.
 */
package com.elnetia.android.pay

import com.elnetia.android.start.fingerTap
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.country.CountryManager
import app.gift.navigation.Destination
import app.jalvedor.ActivityTracker
import app.service.ApiServices
import app.util.Router
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.transaction.ui.txlist.TxListActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import route.RouteFactory

/** On the international site the transaction list carries the identity reminder of the account's review. */
@RunWith(RobolectricTestRunner::class)
class TransactionKycReminderTest {
    private val server = StartHarness.server()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        StartHarness.signOut()
        // Undoes the switch to "int" made in the test, since the other tests run on the "ng" site.
        CountryManager.switchCountry(app, "ng")
    }

    @Test
    fun aRejectedIdentityShowsTheReminderWhoseTapGivesTheReason() {
        // Sets the static INSTANCE field to null through reflection, dropping any account helper
        // kept from an earlier test.
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // The same reset for the activity tracker; getInstance is then called so a new tracker
        // exists before the app starts.
        ActivityTracker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ActivityTracker.getInstance()
        // The account is opened on the "int" site, matching the country the app switches to below.
        val user = server.accounts.open("5550801", "secret-1", 100_000, "int")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Gives the active network the internet capability so the app's connectivity checks see
        // the phone as online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val main = StartHarness.startToMain()
        // Switched only after the main screen is up, using that activity as the context.
        CountryManager.switchCountry(main.activity, "int")
        // The login call runs synchronously through execute(); body()!! fails the test if the
        // response has no body.
        val login = StartHarness.off { ApiServices.patronApiService.login(user.username, "secret-1").execute().body()!! }.data
        // The tokens and account fields from the login response are stored, so the app's later
        // calls go out as this user.
        AccountHelper.getInstance().saveToken(null, user.username, login.accessToken, login.refreshToken, login.userId,
            null, login.countryCode, login.currency, login.language, login.phoneCountryCode?.toString())
        // The rejection must be in place before the list opens, since the list shows the reminder
        // for the review it finds.
        server.verify.rejectIdentity(user, "The photo is blurred")

        val list = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS)) }
        assertTrue(list.activity.toString(), list.activity is TxListActivity)
        val hint = list.activity.findViewById<TextView>(R.id.kyc_reminder_hint)!!
        StartHarness.waitFor { hint.isShown }
        assertTrue(hint.text.contains(list.activity.getString(R.string.identity_verification__tap_here)))

        hint.fingerTap()
        // A lambda, so each poll reads whichever dialog is latest once the tap has shown it.
        val dialog = { ShadowDialog.getLatestDialog()!!.window!!.decorView }
        // The expected text is the app's format string filled with the server's reason.
        awaitText(dialog, list.activity.getString(R.string.identity_verification__verification_failed_content, "The photo is blurred"))
    }
}
