/*
 * Covers three paths from the Me tab, each starting from a freshly signed-in account and the
 * router's ME destination passed through the gate by passGate. The account header opens the
 * profile activity, which must show the username. On the settings page, the notification and Wi-Fi
 * update rows are tapped by their text, and their switch images are compared before and after. On
 * the multi-factor page, the e-mail row starts ChangeUserInfoActivity for a result, which is
 * handed back to that page by hand so it can show the new address as unverified.
 */
package com.elnetia.android.profile

import com.elnetia.android.start.fingerTap
import android.view.View
import android.widget.EditText
import app.gift.navigation.Destination
import app.notification2.NotificationSettings
import app.util.Router
import com.elnetia.android.activity.MultifactorAuthenticationActivity
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.user.ChangeUserInfoActivity
import com.elnetia.feature.profile.ProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import route.RouteFactory

/** The Me tab's account header opens the profile of the signed-in person; its e-mail is changed from the security page. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun theAccountHeaderOpensTheProfile() {
        val (main, user) = StartHarness.startSignedIn("8030000603", 10_000)
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val profile = StartHarness.after(me) { it.tap(R.id.user_container) }
        assertTrue(profile.activity.toString(), profile.activity is ProfileActivity)
        // The matcher accepts any text containing the number, since the shown username may carry
        // more characters around it.
        StartHarness.awaitText({ profile.activity.window.decorView }, user.username) { it.contains("8030000603") }
    }

    /** Settings: the notifications and Wi-Fi auto-update rows, tapped by their words, turn their switches over (the notifications one is kept). */
    @Test
    fun settingsSwitchesTurnOverWhenTheirRowsAreTapped() {
        val (main, _) = StartHarness.startSignedIn("8030000608", 10_000)
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        // The settings icon must be shown before the tap can land, so the wait runs inside the
        // after block.
        val settings = StartHarness.after(me) { StartHarness.waitFor { it.activity.findViewById<View>(R.id.settings)!!.isShown }; it.tap(R.id.settings) }
        val page = settings.activity
        // Reads the starting state rather than assuming one, so the test holds whether
        // notifications begin on or off; the tap must flip both the stored setting and the switch
        // image.
        val notificationsOn = NotificationSettings.isEnabled(page)
        StartHarness.tapText(page.window.decorView, "Notifications")
        assertEquals(!notificationsOn, NotificationSettings.isEnabled(page))
        assertEquals(!notificationsOn, page.findViewById<View>(R.id.notification_switch_img)!!.isSelected)
        val update = page.findViewById<View>(R.id.update_switch_img)!!
        // For this row only the switch image's selected state is checked.
        val updateOn = update.isSelected
        StartHarness.tapText(page.window.decorView, "Auto Update on Wi-Fi")
        assertEquals(!updateOn, update.isSelected)
    }

    /** Settings -> multi-factor -> e-mail: an address another account confirmed is refused; a new one becomes the account's, unverified. */
    @Test
    fun aNewEmailIsSentForVerificationFromTheSecurityPage() {
        val server = StartHarness.server()
        val (main, user) = StartHarness.startSignedIn("8030000605", 10_000)
        // A second account confirms this address first, so it is already taken when this user
        // submits it below.
        server.verify.confirmEmail(server.accounts.open("8030000606", "secret-1", 0, "ng"), "taken@example.com")
        server.verify.confirmEmail(user, "ada@example.com")
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        // The tab loads the account, with its address.
        StartHarness.waitFor { AccountHelper.getInstance().accountInfo?.email == "ada@example.com" }
        val settings = StartHarness.after(me) { StartHarness.waitFor { it.activity.findViewById<View>(R.id.settings)!!.isShown }; it.tap(R.id.settings) }
        val mfa = StartHarness.after(settings) { it.tap(R.id.multifactor_authentication) }
        assertTrue(mfa.activity is MultifactorAuthenticationActivity)
        val root = { mfa.activity.window.decorView }
        awaitText(root, "ada@example.com")
        awaitText(root, "Verified")

        // The row starts the change page for a result; nextStartedActivityForResult yields that
        // intent, and launch builds the page as a separate activity from it.
        mfa.tap(R.id.verified_email)
        val asked = shadowOf(mfa.activity).nextStartedActivityForResult
        val change = StartHarness.launch(asked.intent)
        assertTrue(change is ChangeUserInfoActivity)
        val input = change.findViewById<EditText>(R.id.email_input)!!
        // The field opens filled with the account's current address.
        assertEquals("ada@example.com", input.text.toString())
        input.setText("taken@example.com")
        change.findViewById<View>(R.id.submit)!!.fingerTap()
        awaitText({ change.window.decorView }, "This email is already used by another account.")
        // The refusal leaves the server-side user record unchanged.
        assertEquals("ada@example.com", user.info["email"])

        input.setText("ada.new@example.com")
        change.findViewById<View>(R.id.submit)!!.fingerTap()
        StartHarness.waitFor { change.isFinishing }
        assertEquals("ada.new@example.com", user.info["email"])
        // last() reads the newest verification mail, which must go to the new address.
        assertEquals("ada.new@example.com", server.verify.mailsSent().last())
        // The change page's result code and data are passed back by hand so the security page's
        // result handling runs; the checks after it expect the new address marked unverified.
        shadowOf(mfa.activity).receiveResult(asked.intent, shadowOf(change).resultCode, shadowOf(change).resultIntent)
        awaitText(root, "ada.new@example.com")
        awaitText(root, "Unverified")
    }
}
