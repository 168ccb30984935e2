/*
 * Runs the forgot-password flow to the OTP channel list and picks a channel by its position: the
 * second item for a voice call, the third for a reverse SMS. Each test reads the code the server
 * issued. Each ends when the auth activity's content fragment is ResetPasswordFragment. The
 * reverse-SMS result screen is started by hand from the captured intent, and its result is handed
 * back to the auth activity the same way.
 */
package com.elnetia.android.verify

import com.elnetia.android.start.fingerTap
import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.SmsInputView
import com.elnetia.android.account.FindAccountFragment
import com.elnetia.android.account.ResetPasswordFragment
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.auth.AuthActivity
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitTexts
import com.elnetia.android.start.StartHarness.launch
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.android.start.SystemAccountManager
import com.elnetia.feature.otp.OtpMethodSelectorFragment
import com.elnetia.feature.otp.reversedOtp.ReversedOtpFragment
import com.elnetia.feature.otp.smsVoiceOtp.OtpVerifyFragment
import com.elnetia.android.activity.OtpVerifyResultActivity
import android.os.Looper
import java.time.Duration
import com.elnetia.plugin.elmelio.activities.ResultsActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The OTP screens' other channels, chosen on the channel list: the code read out by a voice call, the code the user sends by SMS. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManager::class])
class OtpChannelTest {
    private val app get() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

    @After
    fun signOut() = StartHarness.signOut()

    /**
     * Returns the fragment in the activity's content container; the cast fails for an activity
     * that is not a FragmentActivity.
     */
    private fun fragmentOf(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(android.R.id.content)

    @Test
    fun theCodeReadOutByAVoiceCallIsChecked() {
        val (auth, user) = StartHarness.forgotPasswordToOtpChannels("08031239040", "Old-secret1")
        assertTrue(awaitTexts(auth, "Voice call").contains("Voice call"))
        auth.findViewById<RecyclerView>(R.id.otp_way_list)!!.getChildAt(1).fingerTap()
        waitFor { fragmentOf(auth) is OtpVerifyFragment }
        // The code is typed whole into the SMS input's first EditText.
        val code = StartHarness.server().accounts.lastOtp(user.username)
        (auth.findViewById<SmsInputView>(R.id.sms)!!.getChildAt(0) as EditText).setText(code)
        waitFor { fragmentOf(auth) is ResetPasswordFragment }
        assertTrue(fragmentOf(auth) is ResetPasswordFragment)
    }

    @Test
    fun theCodeTheUserSendsByReverseSmsPassesTheCheckOnlyOnceItHasArrived() {
        val (auth, user) = StartHarness.forgotPasswordToOtpChannels("08031239041", "Old-secret1")
        assertTrue(awaitTexts(auth, "Send us an SMS").contains("Send us an SMS"))
        auth.findViewById<RecyclerView>(R.id.otp_way_list)!!.getChildAt(2).fingerTap()
        waitFor { fragmentOf(auth) is ReversedOtpFragment }
        // This same code is later passed to receiveSms, as the SMS the user sends.
        val code = StartHarness.server().accounts.lastOtp(user.username)
        StartHarness.awaitText({ auth.window.decorView }, "the inbox number") { it.contains("+234 700 000 0000") }

        auth.findViewById<View>(R.id.send)!!.fingerTap()
        // The send button starts the result screen for a result. Robolectric records the intent
        // without starting it, so the test launches it.
        val started = shadowOf(auth).nextStartedActivityForResult.intent
        val check = StartHarness.launch(started) as OtpVerifyResultActivity
        // Tapped before the SMS has reached the server, the check reports the code as not verified
        // yet.
        check.findViewById<View>(R.id.otp_button)!!.fingerTap()
        StartHarness.awaitText({ check.window.decorView }, "not verified yet") { it.contains("check again") }

        StartHarness.server().otps.receiveSms(user.username, code)
        // Advances the main looper's clock by 12 seconds, so tasks posted with delays up to then
        // run before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        check.findViewById<View>(R.id.otp_button)!!.fingerTap()
        assertTrue(awaitTexts(check, "OTP verified").contains("OTP verified"))
        // A third tap finishes the result screen.
        check.findViewById<View>(R.id.otp_button)!!.fingerTap()
        waitFor { check.isFinishing }
        // Hands the result screen's result code and data back to the auth activity, as the system
        // would.
        shadowOf(auth).receiveResult(started, shadowOf(check).resultCode, shadowOf(check).resultIntent)
        waitFor { fragmentOf(auth) is ResetPasswordFragment }
        assertTrue(fragmentOf(auth) is ResetPasswordFragment)
    }
}
