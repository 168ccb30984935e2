/*
 * A Robolectric test of resetting a forgotten password by phone. The harness brings the auth
 * activity to the OTP channel list. The test then picks SMS, enters the code the test server
 * recorded, types a new password on the reset step and checks that the app ends signed in as that
 * user. The user is signed out after the test.
 */
package com.elnetia.android.account

import com.elnetia.android.start.fingerTap
import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.dorrimex.android.common_ui.widgets.PasswordEditText
import com.dorrimex.android.common_ui.widgets.SmsInputView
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
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.elnetia.plugin.elmelio.activities.ResultsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Forgot password by phone: find the account, the code sent by SMS through the OTP screens, a new password. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManager::class])
class ForgotPasswordTest {
    private val app get() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

    @After
    fun signOut() = StartHarness.signOut()

    private fun fragmentOf(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(android.R.id.content)

    @Test
    fun aPersonWhoForgotTheirPasswordSetsANewOneWithTheSmsCode() {
        // The harness returns the auth activity already on the channel list, together with the
        // account opened with the old password.
        val (auth, user) = StartHarness.forgotPasswordToOtpChannels("08031239020", "Old-secret1")
        assertTrue(awaitTexts(auth, "SMS", "Voice call").contains("SMS"))
        // The first row is tapped as the SMS choice, which leads to code entry.
        auth.findViewById<RecyclerView>(R.id.otp_way_list)!!.getChildAt(0).fingerTap()
        waitFor { fragmentOf(auth) is OtpVerifyFragment }
        val code = StartHarness.server().accounts.lastOtp(user.username)
        (auth.findViewById<SmsInputView>(R.id.sms)!!.getChildAt(0) as EditText).setText(code)

        // Entering the code is expected to move the flow on to the reset step without any further
        // tap.
        waitFor { fragmentOf(auth) is ResetPasswordFragment }
        auth.findViewById<PasswordEditText>(R.id.password_edit_text)!!.passwordView.setText("New-secret2")
        auth.findViewById<View>(R.id.reset)!!.fingerTap()
        // Submitting the reset finishes the auth activity and leaves the same user signed in.
        waitFor { auth.isFinishing }
        assertTrue(AccountHelper.getInstance().isLogin)
        assertEquals(user.userId, AccountHelper.getInstance().userId)
    }
}
