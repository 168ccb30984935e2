/*
 * Checks logging in with a Nigerian phone number and a password from the Results screen, which
 * opens a log-in screen when nobody is signed in. openResultsSignedOut clears AccountHelper's
 * singleton, starts the app, opens Results by deep link and launches the log-in that Results
 * starts, then returns both activities. logIn types the number and password and taps Log in. Most
 * tests first open their own account on the server under a distinct number. The two-factor tests
 * turn that setting on for their account and turn it off again in a finally block. The harness
 * signs out after each test.
 */
package com.elnetia.android.account

import com.elnetia.android.start.fingerTap
import android.app.Activity
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.dorrimex.android.common_ui.widgets.PasswordEditText
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.auth.AuthActivity
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitTexts
import com.elnetia.android.start.StartHarness.launch
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.android.start.SystemAccountManager
import com.elnetia.plugin.elmelio.activities.ResultsActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Logging in with phone and password, from a screen that needs an account, opened signed out. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManager::class])
class LoginTest {
    private val app get() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

    /** Signed out, the app opens Results (an IRequireAccount screen); it asks for an account: the log-in screen. */
    private fun openResultsSignedOut(): Pair<Activity, Activity> {
        // Sets AccountHelper's static INSTANCE field to null through reflection, so a helper kept
        // from an earlier test is not reused.
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        StartHarness.startToMain()
        assertTrue(DeepLinkNavigator().open(Destination.RESULTS, null, null))
        // launch builds the activity from the intent recorded by the deep link; that first
        // recorded start must be Results.
        val results = launch(app.nextStartedActivity)
        assertTrue(results is ResultsActivity)
        // Results asks for an account by starting another activity, and this wait lasts until that
        // start is recorded.
        waitFor { app.peekNextStartedActivity() != null }
        val login = launch(app.nextStartedActivity)
        assertTrue(login is AuthActivity)
        return results to login
    }

    /**
     * Fills the phone and password fields with the strings exactly as given and taps Log in at
     * once; the callers wait for the outcome.
     */
    private fun logIn(login: Activity, mobile: String, password: String) {
        login.findViewById<EditText>(R.id.mobile)!!.setText(mobile)
        login.findViewById<PasswordEditText>(R.id.password)!!.passwordView.setText(password)
        login.findViewById<android.view.View>(R.id.log_in)!!.fingerTap()
    }

    @After
    fun signOut() = StartHarness.signOut()

    @Test
    fun aSignedOutPersonLogsInWithPhoneAndPasswordAndTheScreenGoesOn() {
        val user = StartHarness.server().accounts.open("08031239001", "secret-9", 0, "ng")
        val (results, login) = openResultsSignedOut()

        // The number is typed without the leading 0 it was opened with, yet the check below still
        // expects the account's stored username.
        logIn(login, "8031239001", "secret-9")
        waitFor { login.isFinishing }
        assertTrue(login.isFinishing)
        waitFor { AccountHelper.getInstance().account != null }
        assertTrue(AccountHelper.getInstance().isLogin)
        assertTrue(AccountHelper.getInstance().account!!.name == user.username)
        // The results screen stays and shows its matches.
        assertFalse(results.isFinishing)
        assertTrue(awaitTexts(results, "Arsenal").contains("Arsenal"))
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheServersMessage() {
        StartHarness.server().accounts.open("08031239002", "secret-9", 0, "ng")
        val (_, login) = openResultsSignedOut()

        // This time the number keeps its leading 0, the same form the account was opened with.
        logIn(login, "08031239002", "wrong-pass")
        assertTrue(awaitTexts(login, "Incorrect password.").contains("Incorrect password."))
        assertFalse(login.isFinishing)
        assertFalse(AccountHelper.getInstance().isLogin)
    }

    @Test
    fun anAccountWithTwoFactorOnIsAskedForTheMailedCodeAndLogsInWithIt() {
        val server = StartHarness.server()
        val user = server.accounts.open("08031239003", "secret-9", 0, "ng")
        // setTwoFa changes the server's record for this account, which is why the finally below
        // turns it off even when an assertion fails.
        server.verify.setTwoFa(user, true)
        try {
            val (_, login) = openResultsSignedOut()
            logIn(login, "08031239003", "secret-9")
            waitFor { login.findViewById<android.view.View>(R.id.two_fa_code)?.isShown == true }
            // This is a lambda, not a value, so each call looks up the code field's first child
            // again.
            val code = { login.findViewById<android.view.ViewGroup>(R.id.two_fa_code)!!.getChildAt(0) as EditText }
            // The code screen counts the sends left.
            assertTrue(awaitTexts(login, "You have 4 times left to request another one").contains("You have 4 times left to request another one"))
            // Picks a code that surely differs from the one sent: "111111" if the sent code is
            // "000000", and "000000" otherwise.
            code().setText(if (server.verify.lastTwoFaCode("08031239003") == "000000") "111111" else "000000")
            // Yields the latest dialog's root view only while that dialog is showing, so a
            // dismissed dialog counts as absent.
            val refused = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView }
            waitFor { refused() != null }
            assertTrue(StartHarness.texts(refused()!!).contains("The code you entered is incorrect. Please try again."))
            assertFalse(AccountHelper.getInstance().isLogin)
            // Once dismissed, the refusal dialog no longer counts as showing, and the right code
            // is typed on a clear screen.
            ShadowDialog.getLatestDialog().dismiss()

            // No button is tapped here: typing the full correct code is enough to finish the
            // log-in.
            code().setText(server.verify.lastTwoFaCode("08031239003"))
            waitFor { login.isFinishing }
            waitFor { AccountHelper.getInstance().account != null }
            assertTrue(AccountHelper.getInstance().account!!.name == user.username)
        } finally {
            server.verify.setTwoFa(user, false)
        }
    }

    @Test
    fun theTwoFactorCodeScreenSendsANewCodeWhenResendIsTappedAfterTheCountdown() {
        val server = StartHarness.server()
        val user = server.accounts.open("08031239004", "secret-9", 0, "ng")
        server.verify.setTwoFa(user, true)
        try {
            val (_, login) = openResultsSignedOut()
            logIn(login, "08031239004", "secret-9")
            waitFor { login.findViewById<android.view.View>(R.id.two_fa_code)?.isShown == true }
            assertTrue(awaitTexts(login, "You have 4 times left to request another one").contains("You have 4 times left to request another one"))
            // Advances the main looper's clock by 61 seconds, past the resend countdown, running
            // every task that falls due in that time.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))

            login.findViewById<android.view.View>(R.id.resend)!!.fingerTap()
            // One resend takes the count of sends left from 4 to 3.
            assertTrue(awaitTexts(login, "You have 3 times left to request another one").contains("You have 3 times left to request another one"))
        } finally {
            server.verify.setTwoFa(user, false)
        }
    }

    @Test
    fun closingTheLogInScreenClosesTheScreenThatNeedsAnAccount() {
        val (results, login) = openResultsSignedOut()

        // Only the log-in's close is tapped; the wait is on Results, which must finish in turn.
        login.findViewById<android.view.View>(R.id.close)!!.fingerTap()
        waitFor { results.isFinishing }
        assertTrue(login.isFinishing)
        assertTrue(results.isFinishing)
        assertFalse(AccountHelper.getInstance().isLogin)
    }
}
