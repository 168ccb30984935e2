/*
 * Walks the international site's forgot-password flow inside one activity. The e-mail is typed on
 * the log-in screen, the server's last reset code for it goes on the code screen, and then a new
 * password is set. Each step waits for the next screen's views to exist, since the screens replace
 * one another in the same activity. The test ends by posting the new password straight to the
 * server's e-mail token endpoint and checking its bizCode, so the change is proved on the server
 * and not only by the screens. The tear-down signs out and switches the country to "ng".
 */
package com.elnetia.android.account

import com.elnetia.android.start.fingerTap
import android.view.View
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

/** Forgot password on the international site: the e-mail, the code sent to it, a new password, then log in with it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManager::class])
class IntlResetPasswordTest {
    private val app get() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

    @After
    fun tearDown() {
        StartHarness.signOut()
        CountryManager.switchCountry(ApplicationProvider.getApplicationContext(), "ng")
    }

    @Test
    fun aPersonResetsTheirPasswordWithTheCodeSentByEmail() {
        val auth = StartHarness.openInternationalLogin("forgetful@example.com", "Old-secret1")
        auth.findViewById<EditText>(R.id.email)!!.setText("forgetful@example.com")
        auth.findViewById<View>(R.id.forgot_password)!!.fingerTap()
        // findViewById returns null until Next's screen is shown, so the safe call together with
        // == true counts a missing view as not ready.
        waitFor { auth.findViewById<View>(R.id.next)?.isEnabled == true }
        auth.findViewById<View>(R.id.next)!!.fingerTap()

        waitFor { auth.findViewById<EditText>(R.id.code) != null }
        // The code is read from the server's own record for this e-mail, so the test needs no
        // mailbox.
        val code = StartHarness.server().intlAccounts.lastResetCode("forgetful@example.com")
        auth.findViewById<EditText>(R.id.code)!!.setText(code)
        auth.findViewById<View>(R.id.next)!!.fingerTap()

        // The wait is for both the password field and the close button, the pair that marks the
        // new-password screen.
        waitFor { auth.findViewById<PasswordEditText>(R.id.pwd) != null && auth.findViewById<View>(R.id.close_button) != null }
        auth.findViewById<PasswordEditText>(R.id.pwd)!!.passwordView.setText("New-secret2")
        auth.findViewById<View>(R.id.next)!!.fingerTap()

        // The success note closes by itself and the log-in shows again; the new password logs in.
        waitFor { auth.findViewById<View>(R.id.log_in) != null }
        assertTrue(auth.findViewById<View>(R.id.log_in) != null)
        // A fresh OkHttpClient, outside the app's session, sends the e-mail and the new password
        // as a form and reads the whole body as a string.
        val login = StartHarness.off {
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder()
                .url(StartHarness.server().baseUrl() + "/api/int/patron/email/auth/token")
                .post(okhttp3.FormBody.Builder().add("email", "forgetful@example.com").add("password", "New-secret2").build())
                .build()).execute().body!!.string()
        }
        // The log-in passes only if the answer's bizCode is 10000.
        assertEquals(10000, org.json.JSONObject(login).getInt("bizCode"))
    }
}
