package com.elnetia.android.verify

import android.app.Activity
import android.view.View
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.activity.MultifactorAuthenticationActivity
import com.elnetia.android.gp.R
import com.elnetia.android.settings.SettingsActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.plugin.webcontainer.activities.WebViewActivity
import com.elnetia.plugin.webcontainer.service.WebViewService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import route.RouteFactory

/**
 * Two-factor authentication from the Me tab: settings' multi-factor row shows the account's 2FA
 * switch and e-mail check as the stand-in holds them; the 2FA row opens the multi-auth web page,
 * and what the page set shows on return.
 */
@RunWith(RobolectricTestRunner::class)
class TwoFactorTest {
    private val server = StartHarness.server()

    @After
    fun signOut() = StartHarness.signOut()

    @Test
    fun theSecurityPageShowsTwoFactorAndTurnsItOnThroughTheWebPage() {
        val (main, user) = StartHarness.startSignedIn("8030000901", 1_000_000)
        server.verify.confirmEmail(user, "ada@example.com")
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val settings = StartHarness.after(me) { StartHarness.waitFor { it.activity.findViewById<View>(R.id.settings)!!.isShown }; it.tap(R.id.settings) }
        assertTrue(settings.activity is SettingsActivity)
        val mfa = StartHarness.after(settings) { it.tap(R.id.multifactor_authentication) }
        assertTrue(mfa.activity is MultifactorAuthenticationActivity)
        val root = { mfa.activity.window.decorView }
        StartHarness.awaitText(root, "Off")
        StartHarness.awaitText(root, "Verified")

        mfa.tap(R.id.two_factor_auth)
        val web = shadowOf(mfa.activity).nextStartedActivityForResult
        assertEquals(WebViewActivity::class.java.name, web.intent.component!!.className)
        assertTrue(web.intent.getStringExtra(WebViewService.DATA_URL)!!.endsWith("/m/me/multi-auth?to=email_two_fa"))
        // The web page turns 2FA on; back in the app the page reloads it.
        server.verify.setTwoFa(user, true)
        shadowOf(mfa.activity).receiveResult(web.intent, Activity.RESULT_OK, null)
        StartHarness.awaitText(root, "On")
    }
}
