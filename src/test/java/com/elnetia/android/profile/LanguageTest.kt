/*
 * Walks from the Me tab to settings and into the language list, taps English, then checks where
 * the choice lands. Locally, the account helper's languageName holds the name; on the server, the
 * user's language field holds the code en. The list is then opened again from the same settings
 * screen to check that the chosen row shows its selected mark.
 */
package com.elnetia.android.profile

import android.view.View
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.activity.LanguagePreferenceActivity
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.settings.SettingsActivity
import com.elnetia.android.start.StartHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** The Me tab's settings: Language lists the offered languages; the chosen one is sent to the account and ticked. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun theChosenLanguageIsKeptAndTicked() {
        val (main, user) = StartHarness.startSignedIn("8030000602", 10_000)
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val settings = StartHarness.after(me) { it.tap(R.id.settings) }
        assertTrue(settings.activity is SettingsActivity)
        val title = settings.activity.getString(R.string.p03_language_preference)
        val languages = StartHarness.after(settings) { StartHarness.tapText(it.activity.window.decorView, title) }
        assertTrue(languages.activity is LanguagePreferenceActivity)

        StartHarness.tapText(languages.activity.window.decorView, "English")
        // The local name and the server field update separately, so each is waited on before its
        // own assertion.
        StartHarness.waitFor { AccountHelper.getInstance().languageName == "English" }
        assertEquals("English", AccountHelper.getInstance().languageName)
        StartHarness.waitFor { user.info["language"] != null }
        assertEquals("en", user.info["language"])

        // Opened again, the list ticks the chosen language.
        val again = StartHarness.after(settings) { StartHarness.tapText(it.activity.window.decorView, title) }
        // The mark sits in the row holding the text, reached as the text view's parent; isShown
        // also needs every ancestor visible.
        val row = StartHarness.findText(again.activity.window.decorView, "English")!!.parent as View
        assertTrue(row.findViewById<View>(R.id.selected)!!.isShown)
    }
}
