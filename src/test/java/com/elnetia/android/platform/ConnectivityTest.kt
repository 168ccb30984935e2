/*
 * Checks that the OTP screen follows the connectivity state ConnectivityReceiver tracks. The
 * network is switched off and on by sending the system's CONNECTIVITY_ACTION broadcast with
 * EXTRA_NO_CONNECTIVITY set. The test opens an account on the test server and clears two static
 * singletons so this start builds them again. It then reaches the forgot-password OTP method list
 * through the Results destination and the auth screen, and taps the first method offline and then
 * online. tearDown restores connectivity before signing out.
 */
package com.elnetia.android.platform

import com.elnetia.android.start.fingerTap
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import app.util.ConnectivityReceiver
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.elnetia.android.account.FindAccountFragment
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.auth.AuthActivity
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitTexts
import com.elnetia.android.start.StartHarness.launch
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.android.start.SystemAccountManager
import com.elnetia.feature.otp.OtpMethodSelectorFragment
import com.elnetia.feature.otp.smsVoiceOtp.OtpVerifyFragment
import com.elnetia.plugin.elmelio.activities.ResultsActivity
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The connectivity broadcast the system sends reaches ConnectivityReceiver: offline, the OTP screen sends no code. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManager::class])
class ConnectivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * The no-connectivity extra is the inverse of connected. Idling the main looper lets
     * registered receivers handle the broadcast before the caller's next step.
     */
    private fun network(connected: Boolean) {
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        // Connectivity is restored first, so the app is not left offline.
        network(true)
        StartHarness.signOut()
    }

    /**
     * The fragment in the activity's content container shows which auth step is on screen.
     */
    private fun fragmentOf(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(android.R.id.content)

    @Test
    fun offlineTheOtpScreenSendsNoCodeAndBackOnlineItDoes() {
        val user = StartHarness.server().accounts.open("08031239021", "Old-secret1", 0, "ng")
        // AccountHelper's static INSTANCE is cleared so it is created again for this start instead
        // of being reused.
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // Robolectric keeps statics between tests: the receiver an earlier test's App registered is dropped.
        ConnectivityReceiver::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        StartHarness.startToMain()
        val shadowApp = shadowOf(app)
        // The Results destination opens ResultsActivity, which in turn starts AuthActivity. Each
        // one is taken from the application shadow's started activities and launched.
        assertTrue(DeepLinkNavigator().open(Destination.RESULTS, null, null))
        assertTrue(launch(shadowApp.nextStartedActivity) is ResultsActivity)
        // The auth intent is not there at once, so the test waits for a started activity to appear
        // before launching it.
        waitFor { shadowApp.peekNextStartedActivity() != null }
        val auth = launch(shadowApp.nextStartedActivity)
        assertTrue(auth is AuthActivity)
        auth.findViewById<android.view.View>(R.id.forgot_password)!!.fingerTap()
        waitFor { fragmentOf(auth) is FindAccountFragment }
        // The mobile number of the account opened above moves FindAccountFragment on to the OTP
        // method selector.
        auth.findViewById<ClearEditText>(R.id.mobile)!!.setText("08031239021")
        auth.findViewById<android.view.View>(R.id.log_in)!!.fingerTap()
        waitFor { fragmentOf(auth) is OtpMethodSelectorFragment }
        awaitTexts(auth, "SMS")
        // Before the offline broadcast the receiver reports connected, so the change that follows
        // comes from the broadcast.
        assertTrue(ConnectivityReceiver.getInstance().isConnected)

        network(false)
        // The first row of otp_way_list is tapped. While offline, the tap must neither change the
        // fragment nor make the server record a code.
        auth.findViewById<RecyclerView>(R.id.otp_way_list)!!.getChildAt(0).fingerTap()
        // A second passes, as a send would have taken it to the code screen.
        repeat(10) { Thread.sleep(100); shadowOf(android.os.Looper.getMainLooper()).idle() }
        // After about a second of real time with the looper idled, the selector is still showing
        // and lastOtp is null for the user.
        assertTrue(fragmentOf(auth) is OtpMethodSelectorFragment)
        assertNull(StartHarness.server().accounts.lastOtp(user.username))

        network(true)
        // Online again, the same tap reaches OtpVerifyFragment, and the server now holds a code
        // for the user.
        auth.findViewById<RecyclerView>(R.id.otp_way_list)!!.getChildAt(0).fingerTap()
        waitFor { fragmentOf(auth) is OtpVerifyFragment }
        assertNotNull(StartHarness.server().accounts.lastOtp(user.username))
    }
}
