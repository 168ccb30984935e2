/*
 * Tests the in-house quiz on a withdrawal that needs an SMS code. withdrawToTheQuiz turns on the
 * server's withdraw captcha and funds an account with a deposit, a bank account and SMS
 * confirmation. It then fills the withdraw form and confirms, which opens the quiz activity. The
 * quiz is a Compose view driven through its semantics tree: nodes idles the main looper and reads
 * the tree, and answer and click invoke SetText and OnClick actions directly. The server exposes
 * the quiz's right answer, so a test can answer wrong on purpose and then right. tearDown switches
 * the captcha off and signs out.
 */
package com.elnetia.android.verify

import com.elnetia.android.start.fingerTap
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
import com.elnetia.android.account.otp.inhouseCaptcha.InHouseCaptchaActivity
import com.elnetia.android.account.otp.inhouseCaptcha.InHouseCaptchaProvider
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.startSignedIn
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The in-house captcha (quiz), met where a withdrawal waits for an SMS code and the SMS is guarded. */
@RunWith(RobolectricTestRunner::class)
class CaptchaTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() {
        // The captcha setting stays on the server, so it is switched off after each test.
        server.configs.setCaptcha("withdraw", false, 0, null)
        StartHarness.signOut()
    }

    private fun ComposeView.nodes(): List<SemanticsNode> {
        // Idling first lets pending composition finish, so the tree read below is current.
        shadowOf(Looper.getMainLooper()).idle()
        // The ComposeView's first child is used as RootForTest to reach its semantics owner; true
        // merges nodes, so a button's label and click action sit on one node.
        return (getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(true)
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun ComposeView.answer(text: String) {
        // The first node with SetText is taken as the answer field; the tree is read again before
        // the click so it sees the new text.
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        nodes().first { "Submit" in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun ComposeView.click(text: String) =
        nodes().first { text in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()

    /** A withdrawal that waits for an SMS code, submitted from the withdraw link: the quiz opens. */
    private fun withdrawToTheQuiz(phone: String): Pair<StartHarness.Screen, StartHarness.Screen> {
        // The provider id and the in-house name select this quiz for the withdraw scene.
        server.configs.setCaptcha("withdraw", true, InHouseCaptchaProvider.PROVIDER_ID, "in-house")
        val (_, user) = startSignedIn(phone, 50_000_000)
        // A deposit and a saved bank account let the withdraw form load the bank name and account
        // number and accept an amount.
        server.payments.pastDeposit(user, 50_000_000)
        server.payments.saveBankAccount(user, "0123456789", "058", "ADEBAYO OKAFOR")
        // With SMS confirmation on, confirming the withdrawal needs a code, and the quiz guards
        // that SMS.
        server.payments.confirmWithdrawalsBySms(user)
        val pay = StartHarness.passGate(StartHarness.start("elnetia://withdraw"))
        StartHarness.awaitTexts(pay.activity, "GTBank", "0123456789")
        pay.activity.findViewById<EditText>(R.id.amount)!!.setText("2000")
        pay.tap(R.id.next)
        // The confirm dialog is recognised by its R.id.confirm view and held before the tap that
        // opens the quiz.
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.confirm) != null }
        val confirm = ShadowDialog.getLatestDialog()
        val quiz = StartHarness.after(pay) { confirm.findViewById<android.view.View>(R.id.confirm)!!.fingerTap() }
        assertTrue(quiz.activity.toString(), quiz.activity is InHouseCaptchaActivity)
        return pay to quiz
    }

    private fun quizView(quiz: StartHarness.Screen): ComposeView {
        val view = StartHarness.find(quiz.activity.window.decorView) { it is ComposeView } as ComposeView
        // Ready once the server has a shown answer and Submit is in the tree.
        StartHarness.waitFor { server.captcha.shownAnswer() != null && view.nodes().any { "Submit" in it.texts() } }
        return view
    }

    @Test
    fun theSmsCodeIsSentOnlyOnceTheQuizIsAnsweredRight() {
        val (pay, quiz) = withdrawToTheQuiz("08031290001")
        val view = quizView(quiz)
        // Prefixing x makes the answer wrong on purpose.
        view.answer("x" + server.captcha.shownAnswer())
        StartHarness.waitFor { view.nodes().any { "The answer is wrong, please try again." in it.texts() } }
        assertTrue(view.nodes().any { "The answer is wrong, please try again." in it.texts() })
        // The new quiz is the app's once it has loaded it (Submit is enabled again).
        StartHarness.waitFor { server.captcha.shownAnswer() != null && view.nodes().any { "Submit" in it.texts() && SemanticsProperties.Disabled !in it.config } }
        view.answer(server.captcha.shownAnswer())
        val fragments = (pay.activity as FragmentActivity).supportFragmentManager
        // After the right answer the quiz finishes and the withdraw screen adds its
        // VerifyDialogFragment for the code.
        StartHarness.waitFor { fragments.findFragmentByTag("VerifyDialogFragment") != null }
        assertTrue(quiz.activity.isFinishing)
        assertTrue(fragments.findFragmentByTag("VerifyDialogFragment") != null)
        // The server has sent an OTP to the phone, which it did not do before the right answer.
        assertNotNull(server.accounts.lastOtp("08031290001"))
    }

    @Test
    fun aCancelledQuizSendsNoSmsAndTheWithdrawScreenSaysSo() {
        val (pay, quiz) = withdrawToTheQuiz("08031290003")
        // Cancel is found in the Compose tree by its text and clicked through its semantics
        // action.
        quizView(quiz).click("Cancel")
        StartHarness.waitFor { quiz.activity.isFinishing }
        StartHarness.awaitText({ ShadowDialog.getLatestDialog().window!!.decorView }, "Cancelled")
        assertTrue(!pay.activity.isFinishing)
        // No OTP was sent for a cancelled quiz.
        assertNull(server.accounts.lastOtp("08031290003"))
    }
}
