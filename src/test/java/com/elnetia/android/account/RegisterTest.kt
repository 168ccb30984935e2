/*
 * Registers new Nigerian phone numbers through the log-in host's sign-up pages: the number page,
 * the password page, then the OTP screens. It then checks what the server's accounts record.
 * typeTheNumber reaches the number page from a signed-out start. registerUpToTheCode goes on
 * through the password and picks an OTP way by its row in the list, and typeCode fills the SMS
 * code field. The tests that pick the third row, where the person sends the SMS, drive the
 * verify-result activity themselves and pass its result to the host with receiveResult, since
 * Robolectric does not route results between activities.
 */
package com.elnetia.android.account

import com.elnetia.android.start.fingerTap
import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import app.torsavik.retrofit.RetrofitProvider2
import com.dorrimex.android.common_ui.widgets.PasswordEditText
import com.dorrimex.android.common_ui.widgets.SmsInputView
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.activity.AccRegistrationSuccessActivity
import com.elnetia.android.activity.OtpVerifyResultActivity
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
import com.elnetia.plugin.webcontainer.caipiao.jsplugin.JsPlugRegistrationKYC
import com.elnetia.plugin.elmelio.activities.ResultsActivity
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Registering with a phone: the number, a password, then the code sent by SMS through the OTP screens; then logging in again. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManager::class])
class RegisterTest {
    private val app get() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

    @After
    fun signOut() = StartHarness.signOut()

    /**
     * The sign-up pages are fragments in the content container, so the page shown is read from
     * there; the cast holds only for a FragmentActivity.
     */
    private fun fragmentOf(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(android.R.id.content)

    /** From a signed-out start to the number's page of the sign-up, the number typed; the log-in host. */
    private fun typeTheNumber(mobile: String): Activity {
        // Clears AccountHelper's static INSTANCE through reflection, the same signed-out start as
        // in LoginTest.
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        StartHarness.startToMain()
        assertTrue(DeepLinkNavigator().open(Destination.RESULTS, null, null))
        assertTrue(launch(app.nextStartedActivity) is ResultsActivity)
        waitFor { app.peekNextStartedActivity() != null }
        val auth = launch(app.nextStartedActivity)
        assertTrue(auth is AuthActivity)

        auth.findViewById<View>(R.id.register)!!.fingerTap()
        // The register tap swaps the fragment asynchronously, so the number field is looked up
        // only after this wait.
        waitFor { fragmentOf(auth) is AccountRegisterFragment }
        auth.findViewById<EditText>(R.id.mobile)!!.setText(mobile)
        return auth
    }

    /** From a signed-out start to the code screen of a registration by SMS (or the listed way); the log-in host. */
    private fun registerUpToTheCode(mobile: String, way: Int = 0): Activity {
        val auth = typeTheNumber(mobile)
        auth.findViewById<View>(R.id.next)!!.fingerTap()
        waitFor { fragmentOf(auth) is SetPasswordFragment }
        auth.findViewById<PasswordEditText>(R.id.password)!!.passwordView.setText("Secret123")
        auth.findViewById<View>(R.id.create)!!.fingerTap()

        // The OTP screen lists the stand-in's ways; SMS sends a code to the phone.
        waitFor { fragmentOf(auth) is OtpMethodSelectorFragment }
        assertTrue(awaitTexts(auth, "SMS", "Voice call", "Send us an SMS").contains("Send us an SMS"))
        // getChildAt counts the rows laid out, so way 2 is the third row shown.
        auth.findViewById<RecyclerView>(R.id.otp_way_list)!!.getChildAt(way).fingerTap()
        // Either code fragment is accepted, because the way chosen decides which one follows.
        waitFor { fragmentOf(auth) is OtpVerifyFragment || fragmentOf(auth) is ReversedOtpFragment }
        assertTrue(fragmentOf(auth) is OtpVerifyFragment || fragmentOf(auth) is ReversedOtpFragment)
        return auth
    }

    /**
     * The code's EditText is the SmsInputView's first child, so one setText on it types the whole
     * code.
     */
    private fun typeCode(auth: Activity, code: String) =
        (auth.findViewById<SmsInputView>(R.id.sms)!!.getChildAt(0) as EditText).setText(code)

    /** Nigeria's numbers have 11 digits with their 0: a shorter one is refused on the number's page. */
    @Test
    fun aNumberShorterThanNigeriasIsRefused() {
        // Five digits, well short of the 11 that a Nigerian number has with its 0.
        val auth = typeTheNumber("90533")
        auth.findViewById<View>(R.id.next)!!.fingerTap()
        assertTrue(awaitTexts(auth, "Please enter a valid mobile number").contains("Please enter a valid mobile number"))
        // The refused number leaves the person on the number page rather than moving on to the
        // password page.
        assertTrue(fragmentOf(auth) is AccountRegisterFragment)
    }

    @Test
    fun aNewPersonRegistersWithPhonePasswordAndTheSmsCode() {
        val auth = registerUpToTheCode("8031239010")
        // The server keys the OTP by the number with its leading 0, although the number was typed
        // without it.
        typeCode(auth, StartHarness.server().accounts.lastOtp("08031239010"))

        waitFor { auth.isFinishing }
        assertTrue(auth.isFinishing)
        assertTrue(AccountHelper.getInstance().isLogin)
        // The account is stored under the 11-digit form, 08031239010.
        assertEquals("08031239010", StartHarness.server().accounts.find("08031239010")!!.username)

        // Logged out, the same number and password log in again, under Nigeria's calling code.
        AccountHelper.getInstance().logout()
        // A person logs in again only after the logout's unbind is answered; its answer (run on the main
        // thread) sends the token's removal, which must leave before a new session's Authorization exists.
        val calls = (RetrofitProvider2.retrofit().callFactory() as OkHttpClient).dispatcher
        // True while any queued or running call of the app's OkHttp dispatcher has a path ending
        // in the given suffix.
        fun sending(path: String) = (calls.queuedCalls() + calls.runningCalls()).any { it.request().url.encodedPath.endsWith(path) }
        waitFor { !sending("msg/noticeToken/deleteByUser") }
        // Runs the main-thread tasks now due, among them the unbind's answer, so the second wait
        // below can see the removal call that the answer sends.
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { !sending("patron/accessToken/delete") }
        // Drains every start recorded so far, so the next nextStartedActivity is the one the deep
        // link below starts.
        while (app.nextStartedActivity != null) Unit
        assertTrue(DeepLinkNavigator().open(Destination.RESULTS, null, null))
        // This launches Results; the log-in it starts is taken next.
        launch(app.nextStartedActivity)
        waitFor { app.peekNextStartedActivity() != null }
        val login = launch(app.nextStartedActivity)
        // Nigeria's +234 shows as the prefix, so the number is typed after it without its 0.
        assertEquals("+234", login.findViewById<TextView>(R.id.prefix)!!.text.toString())
        login.findViewById<EditText>(R.id.mobile)!!.setText("8031239010")
        login.findViewById<PasswordEditText>(R.id.password)!!.passwordView.setText("Secret123")
        login.findViewById<View>(R.id.log_in)!!.fingerTap()
        waitFor { login.isFinishing }
        assertTrue(login.isFinishing)
        assertTrue(AccountHelper.getInstance().isLogin)
    }

    @Test
    fun aNewPersonRegistersBySendingUsTheCodeBySmsOnceItHasArrived() {
        // Row 2 is the way in which the person sends the code by SMS.
        val auth = registerUpToTheCode("8031239015", 2)
        // The code is read before the send so that it can be handed in later as the SMS that
        // arrives.
        val code = StartHarness.server().accounts.lastOtp("08031239015")
        auth.findViewById<View>(R.id.send)!!.fingerTap()
        // The send starts the verify-result activity for a result; its intent is kept so the
        // result can be paired with it later.
        val started = shadowOf(auth).nextStartedActivityForResult.intent
        val check = launch(started) as OtpVerifyResultActivity
        // Checked before any SMS has come in, the code is not verified and no account exists yet.
        check.findViewById<View>(R.id.otp_button)!!.fingerTap()
        StartHarness.awaitText({ check.window.decorView }, "not verified yet") { it.contains("check again") }
        assertNull(StartHarness.server().accounts.find("08031239015"))

        // The server now records an SMS from this number carrying the code that was sent.
        StartHarness.server().otps.receiveSms("08031239015", code)
        // Advances the main looper's clock by 12 seconds so that tasks due in that time run before
        // the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        check.findViewById<View>(R.id.otp_button)!!.fingerTap()
        // The same button checks again and, once the code is verified, confirms; this second tap
        // closes the screen.
        assertTrue(awaitTexts(check, "OTP verified").contains("OTP verified"))
        check.findViewById<View>(R.id.otp_button)!!.fingerTap()
        waitFor { check.isFinishing }
        // Hands the check screen's result code and intent to the host as the answer to the intent
        // it started.
        shadowOf(auth).receiveResult(started, shadowOf(check).resultCode, shadowOf(check).resultIntent)
        waitFor { auth.isFinishing }
        assertTrue(AccountHelper.getInstance().isLogin)
    }

    /** Back on the screen once the code is verified (after the notification shade, say), it still says so and OK goes on. */
    @Test
    fun aVerifiedCodeStaysVerifiedWhenTheScreenComesBack() {
        val auth = registerUpToTheCode("8031239016", 2)
        val code = StartHarness.server().accounts.lastOtp("08031239016")
        auth.findViewById<View>(R.id.send)!!.fingerTap()
        val started = shadowOf(auth).nextStartedActivityForResult.intent
        StartHarness.server().otps.receiveSms("08031239016", code)
        // Built through a controller rather than with launch, so that the test can pause and
        // resume it below.
        val screen = Robolectric.buildActivity(OtpVerifyResultActivity::class.java, started).setup().visible()
        val check = screen.get()
        check.findViewById<View>(R.id.otp_button)!!.fingerTap()
        assertTrue(awaitTexts(check, "OTP verified").contains("OTP verified"))

        // Pausing and resuming stands for the screen leaving and coming back; the title read right
        // after must still show the verified text.
        screen.pause().resume()
        assertEquals("OTP verified", check.findViewById<TextView>(R.id.otp_title)!!.text.toString())
        check.findViewById<View>(R.id.otp_button)!!.fingerTap()
        waitFor { check.isFinishing }
        shadowOf(auth).receiveResult(started, shadowOf(check).resultCode, shadowOf(check).resultIntent)
        waitFor { auth.isFinishing }
        assertTrue(AccountHelper.getInstance().isLogin)
    }

    @Test
    fun aWrongCodeIsRefusedWithTheServersMessageAndNoAccountIsOpened() {
        val auth = registerUpToTheCode("8031239011")
        val code = StartHarness.server().accounts.lastOtp("08031239011")
        // Picks a code sure to differ from the one sent, the same way as in LoginTest.
        typeCode(auth, if (code == "000000") "111111" else "000000")

        waitFor { ShadowToast.showedToast("Incorrect verification code.") }
        assertTrue(ShadowToast.showedToast("Incorrect verification code."))
        assertFalse(auth.isFinishing)
        assertFalse(AccountHelper.getInstance().isLogin)
        // A refused code opens no account on the server.
        assertNull(StartHarness.server().accounts.find("08031239011"))
    }

    @Test
    fun afterRegisteringTheSuccessPageTakesTheReferralCodeOfAnotherAccountOnce() {
        // The inviter's user id is used as the referral code further down.
        val inviter = StartHarness.server().accounts.open("08031239012", "secret-1", 0, "ng")
        val auth = registerUpToTheCode("8031239013")
        typeCode(auth, StartHarness.server().accounts.lastOtp("08031239013"))
        waitFor { shadowOf(auth).peekNextStartedActivity() != null }
        val success = launch(shadowOf(auth).nextStartedActivity)
        assertTrue(success is AccRegistrationSuccessActivity)
        assertTrue(awaitTexts(success, "Registration successful").contains("Registration successful"))

        // This code belongs to no account the test opened, and the page must refuse it.
        success.findViewById<EditText>(R.id.refer_edittext)!!.setText("240199999")
        success.findViewById<View>(R.id.apply_button)!!.fingerTap()
        assertTrue(awaitTexts(success, "This referral code is not valid.").contains("This referral code is not valid."))

        success.findViewById<EditText>(R.id.refer_edittext)!!.setText(inviter.userId)
        success.findViewById<View>(R.id.apply_button)!!.fingerTap()
        // awaitTexts waits for both texts, and the check is that the id itself is shown.
        assertTrue(awaitTexts(success, "Referral code applied:", inviter.userId).contains(inviter.userId))
    }

    @Test
    fun whereTheServerAsksForKycTheKycPageFollowsTheCodeThenTheSuccessPage() {
        val configs = StartHarness.server().configs
        // Sets the service-patron application key simple_kyc_register_status_config to "10", the
        // value under which this test expects the KYC page to follow the code.
        configs.set("service-patron", "application", "simple_kyc_register_status_config", "10")
        try {
            val auth = registerUpToTheCode("8031239014")
            typeCode(auth, StartHarness.server().accounts.lastOtp("08031239014"))
            waitFor { shadowOf(auth).peekNextStartedActivity() != null }
            val pageIntent = shadowOf(auth).nextStartedActivity
            val page = launch(pageIntent)
            assertTrue(page is RegistrationKYCWebViewActivity)
            val url = shadowOf(page.findViewById<WebView>(R.id.webcontainer_web_view)).lastLoadedUrl
            // The page must load the server's registration KYC path with source=register; the url
            // is also the assertion's message if the check fails.
            assertTrue(url, url.startsWith(StartHarness.server().baseUrl() + "/m/kyc/registration?source=register"))
            // The account is already logged in before KYC is done.
            assertTrue(AccountHelper.getInstance().isLogin)

            // The page's "kycCollect" call once the person passed the check.
            JsPlugRegistrationKYC().kycCollect(page, JSONObject().put("success", true).put("data", JSONObject().put("userCertStatus", 1)))
            waitFor { page.isFinishing }
            shadowOf(auth).receiveResult(pageIntent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
            waitFor { auth.isFinishing }
            // With the KYC result in, the host finishes, and the next activity it starts is the
            // success page.
            assertTrue(launch(shadowOf(auth).nextStartedActivity) is AccRegistrationSuccessActivity)
        } finally {
            // The key is set back to null so that later tests do not run under the value set
            // above.
            configs.set("service-patron", "application", "simple_kyc_register_status_config", null)
        }
    }
}
