/*
 * Drives the app's launch path under Robolectric: each test sets the first-launch flag or the
 * server's configs, starts the app through StartHarness, and checks which screen each step opens.
 * The first test chains gate, guide and main in one process, then starts again with a link and
 * expects the gate to lead straight to the main screen carrying it. The other two change the
 * server before starting; the restriction test puts its change back in a finally block.
 */
package com.elnetia.android.start

import app.datastore.PreferenceDataStoreImpl
import app.util.SharedPrefs
import androidx.test.core.app.ApplicationProvider
import datastore.DataStoreKey
import kotlinx.coroutines.runBlocking
import com.elnetia.android.gp.R
import com.elnetia.android.guide.GuideActivity
import com.elnetia.android.home.MainActivity
import com.elnetia.android.home.RestrictionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /** The DataStore lives for the whole test process, so each test says which launch it is. */
    private fun firstLaunch(first: Boolean) = runBlocking {
        // Blocks on the suspend write so the flag is stored before StartHarness.start reads it.
        PreferenceDataStoreImpl(ApplicationProvider.getApplicationContext())
            .putBoolean(DataStoreKey.FIRST_TIME_LAUNCH_KEY.key(), first)
    }

    @Test
    fun firstLaunchPassesTheGateToTheGuideThenMainAndALaterLaunchTakesTheDeepLink() {
        // The second start further down lands on main without any reset of this flag here.
        firstLaunch(true)
        val gate = StartHarness.start()
        assertTrue(gate.activity is RestrictionActivity)
        assertTrue(gate.texts().containsAll(listOf("Yes", "No")))

        val guide = StartHarness.passGate(gate)
        assertTrue(guide.activity is GuideActivity)
        // after runs the tap and returns the screen it opens, here the main screen.
        val main = StartHarness.after(guide) { it.activity.findViewById<android.view.View>(R.id.guide_start)!!.fingerTap() }
        assertTrue(main.activity is MainActivity)

        // A start with a link passes the gate into main, and main keeps the link as its intent
        // data.
        val again = StartHarness.passGate(StartHarness.start("elnetia://home"))
        assertTrue(again.activity is MainActivity)
        assertEquals("elnetia://home", again.activity.intent.dataString)
    }

    @Test
    fun aCountryWithoutGooglePlayOnlyGetsTheRestrictionDialog() {
        // The change stays on the server after this test, so the finally block turns ng back on
        // for the tests that follow.
        StartHarness.server().configs.setGooglePlayAvailable("ng", false)
        try {
            val gate = StartHarness.start()
            assertTrue(gate.activity is RestrictionActivity)
            val title = gate.activity.getString(R.string.app_common__geo_restriction_dialog_title)
            assertTrue(gate.texts().contains(title))
        } finally {
            StartHarness.server().configs.setGooglePlayAvailable("ng", true)
        }
    }

    @Test
    fun mainStoresTheRemoteConfigs() {
        firstLaunch(false)
        // A remote config set on the server before launch should reach the shared prefs file named
        // elnetia once main has loaded.
        StartHarness.server().configs.set("lorveMex-query", "application", "multi_maker_toggle", "true")
        val main = StartHarness.passGate(StartHarness.start("elnetia://home"))
        assertTrue(main.activity is MainActivity)
        // The default is false, so a key that was never stored fails the assertion.
        assertTrue(SharedPrefs.getBoolean("elnetia", "multi_maker_toggle", false))
    }
}
