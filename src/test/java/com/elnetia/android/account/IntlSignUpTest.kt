package com.elnetia.android.account

import com.elnetia.android.start.fingerTap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.country.CountryManager
import app.gift.navigation.Destination
import app.util.Router
import com.dorrimex.android.common_ui.widgets.PasswordEditText
import com.elnetia.android.account.international.INTAuthActivity
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.launch
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.android.start.SystemAccountManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import route.RouteFactory

/** Signing up by e-mail on the international site: country, currency and language, e-mail, password and CPF, the e-mailed code. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemAccountManager::class])
class IntlSignUpTest {
    private lateinit var lobby: StartHarness.Screen
    private val app get() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

    @After
    fun tearDown() {
        StartHarness.signOut()
        CountryManager.switchCountry(ApplicationProvider.getApplicationContext(), "ng")
    }

    @Test
    fun aPersonLocatedInBrazilSignsUpWithEmailAndCpfFromTheGamesLobby() {
        val auth = toEmailStep()
        auth.findViewById<EditText>(R.id.email)!!.setText("novo@example.com")
        auth.findViewById<PasswordEditText>(R.id.pwd)!!.passwordView.setText("Segredo-12")
        auth.findViewById<EditText>(R.id.cpf_edit_text)!!.setText("52998224725")
        // The CPF is checked by the server before Create is offered.
        waitFor { auth.findViewById<View>(R.id.create)!!.isEnabled }
        auth.findViewById<View>(R.id.create)!!.fingerTap()

        waitFor { auth.findViewById<EditText>(R.id.code) != null }
        auth.findViewById<EditText>(R.id.code)!!.setText(StartHarness.server().intlAccounts.lastRegisterCode("novo@example.com"))
        auth.findViewById<View>(R.id.next)!!.fingerTap()

        // Verified, the account is open in Brazil and the log-in shows; the person logs in with the e-mail.
        waitFor { auth.findViewById<View>(R.id.log_in) != null }
        assertTrue(auth.findViewById<View>(R.id.log_in) != null)
        assertEquals("br", StartHarness.server().accounts.find("novo@example.com")!!.country)
        auth.findViewById<EditText>(R.id.email)!!.setText("novo@example.com")
        auth.findViewById<PasswordEditText>(R.id.pwd)!!.passwordView.setText("Segredo-12")
        waitFor { auth.findViewById<View>(R.id.log_in)!!.isEnabled }
        auth.findViewById<View>(R.id.log_in)!!.fingerTap()
        waitFor { AccountHelper.getInstance().account != null }
        assertEquals("novo@example.com", AccountHelper.getInstance().account!!.name)
        // The Me tab names the account by its e-mail (it has no nickname).
        var me = StartHarness.after(lobby) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) }
        if (me.dialog != null) me = StartHarness.passGate(me)
        StartHarness.awaitText({ me.activity.window.decorView }, "novo@example.com")
    }

    @Test
    fun aCpfWhoseCheckDigitsDoNotFitIsRefusedByTheServerAndCreateStaysOff() {
        val auth = toEmailStep()
        auth.findViewById<EditText>(R.id.email)!!.setText("outro@example.com")
        auth.findViewById<PasswordEditText>(R.id.pwd)!!.passwordView.setText("Segredo-12")
        auth.findViewById<EditText>(R.id.cpf_edit_text)!!.setText("52998224726")
        waitFor { StartHarness.findText(auth.window.decorView, "This CPF number is not valid.") != null }
        assertTrue(StartHarness.findText(auth.window.decorView, "This CPF number is not valid.") != null)
        assertFalse(auth.findViewById<View>(R.id.create)!!.isEnabled)
    }

    /** From the games lobby's Register on the international site, past the country step to the e-mail form with its CPF field. */
    private fun toEmailStep(): android.app.Activity {
        // A phone's screen is in touch mode, where a view takes focus on a touch only when it asks for it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val main = StartHarness.startInternational()
        lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.GAMES_LOBBY)) }
        lobby.activity.findViewById<View>(R.id.register)!!.fingerTap()
        waitFor { app.peekNextStartedActivity() != null }
        val auth = launch(app.nextStartedActivity)
        assertTrue(auth is INTAuthActivity)
        val root = { auth.window.decorView }

        // The stand-in locates the caller in Brazil: its default currency and language are chosen.
        // (Its sign-up waits, a millisecond at a time, for the country's KYC fields: waitFor lets that time pass.)
        waitFor { StartHarness.findText(root(), "BRL - Brazilian Real") != null }
        val shown = StartHarness.texts(root())
        assertTrue(shown.toString(), shown.containsAll(listOf("Brazil", "BRL - Brazilian Real", "Portuguese")))
        // The currency's field, under its title, opens its list on a touch; the one picked shows in it.
        val currency = auth.findViewById<View>(R.id.search_currency)!!
        val field = currency.findViewById<TextView>(R.id.search)!!
        assertTrue(field.top >= currency.findViewById<View>(com.appsflyer.R.id.title)!!.bottom)
        val t = SystemClock.uptimeMillis()
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        field.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        StartHarness.tapText(auth.findViewById(R.id.popup_currency)!!, "USD - US Dollar")
        waitFor { field.text.toString() == "USD - US Dollar" }
        assertEquals("USD - US Dollar", field.text.toString())
        waitFor { auth.findViewById<View>(R.id.next)?.isEnabled == true }
        auth.findViewById<View>(R.id.next)!!.fingerTap()
        waitFor { auth.findViewById<EditText>(R.id.cpf_edit_text) != null }
        return auth
    }
}
