/*
 * Robolectric tests that drive account deactivation and reactivation end to end against the
 * StartHarness server. A deep link opens a host activity, which starts the web page, then the OTP
 * screens and, for reactivation, a reset page. Robolectric does not pass results between these
 * activities, so each one the host starts is launched by hand. Its result is then handed back with
 * returnResult before the host's next step can start. The test server's account records supply the
 * SMS codes and confirm the deactivation reason and its clearing.
 */
package com.elnetia.android.account

import com.elnetia.android.start.fingerTap
import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import app.service.ApiServices
import com.dorrimex.android.common_ui.widgets.SmsInputView
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitTexts
import com.elnetia.android.start.StartHarness.launch
import com.elnetia.android.start.StartHarness.off
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.android.start.SystemAccountManager
import com.elnetia.feature.otp.OtpMethodSelectorFragment
import com.elnetia.feature.otp.smsVoiceOtp.OtpVerifyFragment
import com.elnetia.plugin.webcontainer.caipiao.jsplugin.JsPlugAccountActivation
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Deactivating the account: the app's account_deactivate link opens the deactivation web page, the
 * page's choice (its JS bridge call) leads to the SMS code, and the server deactivates the account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManager::class])
class DeactivationTest {
    /**
     * Read through a getter, so each use takes the shadow of the current application, whose
     * started-activity queue shows what the deep link opened.
     */
    private val app get() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

    @After
    fun signOut() = StartHarness.signOut()

    /**
     * The current step of a screen is the fragment in the content container. The cast fails for an
     * activity that is not a FragmentActivity.
     */
    private fun fragmentOf(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(android.R.id.content)

    /** Hands the finished activity's result to the one that started it, as the system does. */
    private fun returnResult(from: Activity, to: Activity, started: android.content.Intent) {
        // The result exists only once the child has finished, so the test waits for that. The host
        // then matches the result to its request by the same intent it started, which is why
        // started must be that intent.
        waitFor { from.isFinishing }
        shadowOf(to).receiveResult(started, shadowOf(from).resultCode, shadowOf(from).resultIntent)
    }

    @Test
    fun aSignedInUserDeactivatesTheAccountWithTheSmsCode() {
        // The first element of the pair is not needed. The user gives the phone that the page call
        // and the OTP lookup use.
        val (_, user) = StartHarness.startSignedIn("08031239030", 0)
        assertTrue(DeepLinkNavigator().open(Destination.ACCOUNT_DEACTIVATE, null, null))
        val host = launch(app.nextStartedActivity)
        assertTrue(host is AccountActivationActivity)

        // The host starts the web page on its own, so the page is taken from the host's started
        // activities rather than from the application's.
        val pageIntent = shadowOf(host).nextStartedActivity
        val page = launch(pageIntent)
        val url = shadowOf(page.findViewById<WebView>(R.id.webcontainer_web_view)).lastLoadedUrl
        // The URL is the assertion message, so a failure shows what was loaded.
        assertTrue(url, url.contains("/wv/deactivate_reactivate/select?flow=deactivate&accessToken="))
        // The page's "deactivate_select" call with the reason the user chose.
        JsPlugAccountActivation().deactivateSelect(page, JSONObject().put("phone", user.username).put("reasonId", "3"))
        // The page's result is what makes the host move on to the code step.
        returnResult(page, host, pageIntent)

        val otpIntent = shadowOf(host).nextStartedActivity
        val otp = launch(otpIntent)
        waitFor { fragmentOf(otp) is OtpMethodSelectorFragment }
        assertTrue(awaitTexts(otp, "SMS").contains("SMS"))
        // The first row of the code-way list is tapped as the SMS choice.
        otp.findViewById<RecyclerView>(R.id.otp_way_list)!!.getChildAt(0).fingerTap()
        waitFor { fragmentOf(otp) is OtpVerifyFragment }
        // The code comes from the server's record of the last OTP sent to this number. Entering it
        // is expected to finish the OTP activity, which returnResult waits for.
        val code = StartHarness.server().accounts.lastOtp(user.username)
        (otp.findViewById<SmsInputView>(R.id.sms)!!.getChildAt(0) as EditText).setText(code)
        returnResult(otp, host, otpIntent)

        assertTrue(awaitTexts(host, "Account deactivation successful title").contains("Account deactivation successful title"))
        // The server stored reason "3", the reasonId the page call passed.
        assertEquals("3", StartHarness.server().accounts.find(user.username).deactivatedFor)
        host.findViewById<View>(R.id.btn_ok)!!.fingerTap()
        waitFor { host.isFinishing }
        // After the OK tap closes the host, the app is signed out.
        assertFalse(AccountHelper.getInstance().isLogin)
        // The account no longer logs in.
        val login = off { ApiServices.patronApiService.login(user.username, "secret-1").execute().body()!! }
        assertEquals("This account has been deactivated.", login.message)
    }

    @Test
    fun aDeactivatedAccountIsReactivatedWithTheSmsCodeAndANewPassword() {
        // This account exists only on the server and is marked deactivated with reason "2" before
        // the app starts.
        val user = StartHarness.server().accounts.open("08031239031", "secret-1", 0, "ng")
        user.deactivatedFor = "2"
        // AccountHelper's static INSTANCE is set to null by reflection before the app starts
        // without a sign-in.
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        StartHarness.startToMain()
        assertTrue(DeepLinkNavigator().open(Destination.ACCOUNT_DEACTIVATE_REACTIVATE, null, null))
        val host = launch(app.nextStartedActivity)
        val selectIntent = shadowOf(host).nextStartedActivity
        val select = launch(selectIntent)
        JsPlugAccountActivation().reactivateSelect(select, JSONObject().put("phone", user.username).put("reasonId", "2"))
        returnResult(select, host, selectIntent)

        val otpIntent = shadowOf(host).nextStartedActivity
        val otp = launch(otpIntent)
        waitFor { fragmentOf(otp) is OtpMethodSelectorFragment }
        awaitTexts(otp, "SMS")
        otp.findViewById<RecyclerView>(R.id.otp_way_list)!!.getChildAt(0).fingerTap()
        waitFor { fragmentOf(otp) is OtpVerifyFragment }
        (otp.findViewById<SmsInputView>(R.id.sms)!!.getChildAt(0) as EditText).setText(StartHarness.server().accounts.lastOtp(user.username))
        returnResult(otp, host, otpIntent)

        // The reset page gets the token the code gave; it sets the new password and reports the session.
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        val resetIntent = shadowOf(host).nextStartedActivity
        val reset = launch(resetIntent)
        // The reset page's URL carries the phone and the token that the verified code produced.
        val url = android.net.Uri.parse(shadowOf(reset.findViewById<WebView>(R.id.webcontainer_web_view)).lastLoadedUrl)
        assertEquals(user.username, url.getQueryParameter("phone"))
        // The test makes the page's reactivate request itself with that token and a new password.
        // It then passes the response data, with bizCode and phone added, to reactivateResult as
        // the page's report.
        val session = off {
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder()
                .url(StartHarness.server().baseUrl() + "/api/ng/patron/account/reactivate")
                .post(JSONObject().put("phone", user.username).put("token", url.getQueryParameter("token"))
                    .put("password", "New-secret2").toString().toRequestBody("application/json".toMediaType()))
                .build()).execute().body!!.string()
        }.let { JSONObject(it) }
        JsPlugAccountActivation().reactivateResult(reset, session.getJSONObject("data").put("bizCode", session.getInt("bizCode"))
            .put("phone", user.username))
        returnResult(reset, host, resetIntent)

        assertTrue(awaitTexts(host, "Account reactivation successful title").contains("Account reactivation successful title"))
        // Reactivation signs in as the same user, and the server clears the deactivation reason.
        assertTrue(AccountHelper.getInstance().isLogin)
        assertEquals(user.userId, AccountHelper.getInstance().userId)
        assertEquals(null, user.deactivatedFor)
    }
}
