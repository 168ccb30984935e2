/*
 * Drives the settings screen's password change from start to finish through the shared
 * StartHarness. Each test signs in a fresh account, opens the Me tab through the router and its
 * gate, opens settings and taps the change-password row until the old-password fragment is on
 * screen. The current password then goes into the shared password field with the next button, and
 * the new one into the same field with the reset button. Results are read from the toast, from the
 * fragment shown, and from log-in calls made with the old and new passwords.
 */
package com.elnetia.android.profile

import com.elnetia.android.start.fingerTap
import android.view.View
import app.gift.navigation.Destination
import app.service.ApiServices
import app.util.Router
import com.dorrimex.android.common_ui.widgets.PasswordEditText
import com.elnetia.android.gp.R
import com.elnetia.android.settings.SettingsActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.android.user.ChangePasswordFragment
import com.elnetia.android.user.EnterOldPasswordFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import route.RouteFactory

/** The Me tab's settings: Change Password asks the current password, which the stand-in checks, then sets the new one. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
    @After
    fun tearDown() = StartHarness.signOut()

    /**
     * Returns the settings activity paired with the account's username, which the log-in checks
     * need; it waits for the old-password fragment so callers can type at once.
     */
    private fun openChangePassword(): Pair<SettingsActivity, String> {
        val (main, user) = StartHarness.startSignedIn("8030000611", 0)
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val settings = StartHarness.after(me) { it.tap(R.id.settings) }.activity as SettingsActivity
        StartHarness.tapText(settings.window.decorView, settings.getString(R.string.p03_change_password))
        StartHarness.waitFor { current(settings) is EnterOldPasswordFragment }
        return settings to user.username
    }

    /**
     * Both steps replace the fragment in the activity's content container rather than opening new
     * activities; null before one is added, which waitFor reads as not yet.
     */
    private fun current(a: SettingsActivity) = a.supportFragmentManager.findFragmentById(android.R.id.content)

    /**
     * Both steps hold a view with the same id, so one helper serves both; button is that step's
     * submit id, next on the first step and reset on the second.
     */
    private fun submit(a: SettingsActivity, password: String, button: Int) {
        a.findViewById<PasswordEditText>(R.id.password_edit_text)!!.passwordView.setText(password)
        a.findViewById<View>(button)!!.fingerTap()
    }

    @Test
    fun theNewPasswordReplacesTheOld() {
        val (settings, user) = openChangePassword()
        // The account's current password; the wrong-password test shows that another value keeps
        // the first step on screen.
        submit(settings, "secret-1", R.id.next)
        StartHarness.waitFor { current(settings) is ChangePasswordFragment }
        submit(settings, "NewPass123", R.id.reset)
        StartHarness.waitFor { settings.isFinishing }
        assertEquals(settings.getString(R.string.common_feedback__succeeded), ShadowToast.getTextOfLatestToast())
        // execute() is a blocking call, so it is wrapped in StartHarness.off; the two log-ins
        // together show the old password was replaced, not kept beside the new one.
        assertFalse(StartHarness.off { ApiServices.patronApiService.login(user, "secret-1").execute().body()!!.isSuccessful })
        assertTrue(StartHarness.off { ApiServices.patronApiService.login(user, "NewPass123").execute().body()!!.isSuccessful })
    }

    @Test
    fun theCurrentPasswordStaysOutOfTheAddress() {
        openChangePassword()
        // request() builds the request without sending it, so this checks only how checkPassword
        // encodes its argument: as a POST with no oldPassword query parameter.
        val request = ApiServices.patronApiService.checkPassword("secret-1").request()
        assertEquals(null, request.url.queryParameter("oldPassword"))
        assertEquals("POST", request.method)
    }

    @Test
    fun aWrongCurrentPasswordIsRefused() {
        val (settings, _) = openChangePassword()
        submit(settings, "not-my-password", R.id.next)
        // The fragment check after the error text shows the refusal leaves the user on the first
        // step.
        StartHarness.awaitText({ settings.window.decorView }, "Incorrect password.")
        assertTrue(current(settings) is EnterOldPasswordFragment)
    }
}
