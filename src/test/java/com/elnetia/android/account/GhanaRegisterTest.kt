/*
 * Robolectric tests of the Ghana sign-up, whose phone and password steps are Compose screens.
 * Compose nodes have no views to tap, so the helpers read the semantics tree and call its SetText
 * and OnClick actions directly. The OTP screens are still views. Each test resets AccountHelper
 * and switches the country to "gh". It reaches the auth activity through the results link and then
 * walks the steps in order. The country goes back to "ng" afterwards.
 */
package com.elnetia.android.account

import com.elnetia.android.start.fingerTap
import android.app.Application
import android.os.Looper
import android.widget.EditText
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.country.CountryManager
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.dorrimex.android.common_ui.widgets.SmsInputView
import com.elnetia.android.account.ghaccountregister.account.PribeTixRegisterFragment
import com.elnetia.android.account.ghaccountregister.password.GHSetPasswordFragment
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.auth.AuthActivity
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.launch
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.android.start.SystemAccountManager
import com.elnetia.feature.otp.OtpMethodSelectorFragment
import com.elnetia.feature.otp.smsVoiceOtp.OtpVerifyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** In Ghana the log-in's register link opens the Compose register: the number, the two agreements, a password, the SMS code. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManager::class])
class GhanaRegisterTest {
    /**
     * The application is used both to switch the country back and to read the started-activity
     * queue through its shadow.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        StartHarness.signOut()
        // Each test switches to "gh", so the country is reset here to keep it from carrying into
        // later tests.
        CountryManager.switchCountry(app, "ng")
    }

    private fun fragmentOf(activity: android.app.Activity) =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(android.R.id.content)

    private fun ComposeView.nodes(): List<SemanticsNode> {
        // Idling the main looper first lets pending recomposition land, so the tree shows the
        // current state. The first child of a ComposeView is its root, and true asks for the
        // merged tree, where a button's text and click sit on one node.
        shadowOf(Looper.getMainLooper()).idle()
        return (getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(true)
    }

    /**
     * A node matches when one of its text values equals text, it has a click action and it is not
     * disabled. For example, "Next" does not match while the step still marks it disabled.
     */
    private fun SemanticsNode.enabled(text: String) =
        text in config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } &&
            config.getOrNull(SemanticsActions.OnClick) != null && SemanticsProperties.Disabled !in config

    /**
     * The first node that accepts text stands for the step's input field. On the phone step and
     * the password step it is the one field being filled.
     */
    private fun ComposeView.type(text: String) = nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    private fun ComposeView.press(text: String) {
        // Buttons turn clickable only once the inputs are valid, so the test waits for the node to
        // match before clicking.
        waitFor { nodes().any { it.enabled(text) } }
        nodes().first { it.enabled(text) }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun aNewPersonInGhanaRegistersWithNumberPasswordAndTheSmsCode() {
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val main = StartHarness.startToMain()
        CountryManager.switchCountry(main.activity, "gh")
        val system = shadowOf(app)
        // Opening results starts an activity, which in turn starts the auth activity while no one
        // is signed in. The test waits for that second start.
        assertTrue(DeepLinkNavigator().open(Destination.RESULTS, null, null))
        launch(system.nextStartedActivity)
        waitFor { system.peekNextStartedActivity() != null }
        val auth = launch(system.nextStartedActivity)
        assertTrue(auth is AuthActivity)

        auth.findViewById<android.view.View>(R.id.register)!!.fingerTap()
        waitFor { fragmentOf(auth) is PribeTixRegisterFragment }
        val phoneStep = fragmentOf(auth)!!.requireView() as ComposeView
        phoneStep.type("0241234567")
        // Every toggleable node is clicked once, which ticks both agreements before Submit becomes
        // clickable.
        phoneStep.nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
        phoneStep.press("Submit")

        waitFor { fragmentOf(auth) is GHSetPasswordFragment }
        assertTrue(fragmentOf(auth) is GHSetPasswordFragment)
        val passwordStep = fragmentOf(auth)!!.requireView() as ComposeView
        passwordStep.type("Secret123")
        passwordStep.press("Next")

        waitFor { fragmentOf(auth) is OtpMethodSelectorFragment }
        StartHarness.awaitTexts(auth, "SMS")
        auth.findViewById<RecyclerView>(R.id.otp_way_list)!!.getChildAt(0).fingerTap()
        waitFor { fragmentOf(auth) is OtpVerifyFragment }
        (auth.findViewById<SmsInputView>(R.id.sms)!!.getChildAt(0) as EditText)
            .setText(StartHarness.server().accounts.lastOtp("0241234567"))

        // The auth activity finishes after the code is entered. The app is then signed in, and the
        // server holds an account for the number.
        waitFor { auth.isFinishing }
        assertTrue(AccountHelper.getInstance().isLogin)
        assertNotNull(StartHarness.server().accounts.find("0241234567"))
    }

    @Test
    fun backFromTheCodeChoiceThenNextAgainOpensTheCodeChoiceOnce() {
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val main = StartHarness.startToMain()
        CountryManager.switchCountry(main.activity, "gh")
        val system = shadowOf(app)
        assertTrue(DeepLinkNavigator().open(Destination.RESULTS, null, null))
        launch(system.nextStartedActivity)
        waitFor { system.peekNextStartedActivity() != null }
        val auth = launch(system.nextStartedActivity) as FragmentActivity

        auth.findViewById<android.view.View>(R.id.register)!!.fingerTap()
        waitFor { fragmentOf(auth) is PribeTixRegisterFragment }
        val phoneStep = fragmentOf(auth)!!.requireView() as ComposeView
        phoneStep.type("0241234568")
        phoneStep.nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
        phoneStep.press("Submit")
        waitFor { fragmentOf(auth) is GHSetPasswordFragment }
        (fragmentOf(auth)!!.requireView() as ComposeView).apply { type("Secret123") }.press("Next")
        waitFor { fragmentOf(auth) is OtpMethodSelectorFragment }
        // The back-stack size with the code choice showing is the baseline for the second pass.
        val entries = auth.supportFragmentManager.backStackEntryCount

        // Back to the password, whose view is made again, and on with Next once more.
        auth.findViewById<android.view.View>(R.id.back)!!.fingerTap()
        // Going back shows the password step again with its view made anew.
        waitFor { fragmentOf(auth) is GHSetPasswordFragment }
        (fragmentOf(auth)!!.requireView() as ComposeView).press("Next")
        waitFor { fragmentOf(auth) is OtpMethodSelectorFragment }
        StartHarness.awaitTexts(auth, "SMS")
        // An equal count means the second Next replaced or reused the code-choice step instead of
        // stacking another one.
        assertEquals(entries, auth.supportFragmentManager.backStackEntryCount)
    }
}
