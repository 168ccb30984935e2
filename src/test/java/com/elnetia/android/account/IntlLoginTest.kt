/*
 * Drives the international site's log-in screen with real taps, once with an e-mail and once with
 * a phone number, each with its password. Each test fills the two fields, waits for Log in to turn
 * on, and taps it. It then waits until AccountHelper holds an account named by what was typed and
 * until the screen is finishing. The tear-down signs out and switches the country to "ng", so the
 * next test starts signed out and from "ng".
 */
package com.elnetia.android.account

import com.elnetia.android.start.fingerTap
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.country.CountryManager
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.dorrimex.android.common_ui.widgets.PasswordEditText
import com.elnetia.android.account.international.INTAuthActivity
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.launch
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.android.start.SystemAccountManager
import com.elnetia.plugin.elmelio.activities.ResultsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Logging in by e-mail or by phone on the international site, from a screen that needs an account. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManager::class])
class IntlLoginTest {
    private val app get() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

    @After
    fun tearDown() {
        StartHarness.signOut()
        CountryManager.switchCountry(ApplicationProvider.getApplicationContext(), "ng")
    }

    @Test
    fun onTheInternationalSiteAPersonLogsInWithEmailAndPassword() {
        val login = StartHarness.openInternationalLogin("player@example.com", "secret-7")
        login.findViewById<EditText>(R.id.email)!!.setText("player@example.com")
        login.findViewById<PasswordEditText>(R.id.pwd)!!.passwordView.setText("secret-7")
        // A disabled view ignores a tap, so the test waits for the button to turn on after both
        // fields are filled.
        waitFor { login.findViewById<android.view.View>(R.id.log_in)!!.isEnabled }
        login.findViewById<android.view.View>(R.id.log_in)!!.fingerTap()

        // The log-in answers asynchronously and the account appears only once it has, so the name
        // is read only after this wait.
        waitFor { AccountHelper.getInstance().account != null }
        assertEquals("player@example.com", AccountHelper.getInstance().account!!.name)
        waitFor { login.isFinishing }
        assertTrue(login.isFinishing)
    }

    @Test
    fun onTheInternationalSiteAPersonLogsInWithPhoneAndPassword() {
        // The number is typed bare, with no calling code, and the account's name checked below is
        // that same bare number.
        val login = StartHarness.openInternationalLogin("5550902", "secret-8")
        login.findViewById<EditText>(R.id.email)!!.setText("5550902")
        login.findViewById<PasswordEditText>(R.id.pwd)!!.passwordView.setText("secret-8")
        // The stand-in locates the caller in Brazil: its calling code stands before the number typed.
        waitFor { login.findViewById<android.view.View>(R.id.prefix)!!.isShown && login.findViewById<android.view.View>(R.id.log_in)!!.isEnabled }
        assertTrue(StartHarness.findText(login.window.decorView, "+55") != null)
        login.findViewById<android.view.View>(R.id.log_in)!!.fingerTap()

        waitFor { AccountHelper.getInstance().account != null }
        assertEquals("5550902", AccountHelper.getInstance().account!!.name)
        waitFor { login.isFinishing }
        assertTrue(login.isFinishing)
    }
}
