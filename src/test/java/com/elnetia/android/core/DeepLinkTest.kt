/*
 * Checks that DeepLinkNavigator turns a destination into an elnetia link started through
 * SplashActivity, that the launch path through the gate keeps that link on the screen it opens,
 * and that a link no screen takes starts nothing.
 */
package com.elnetia.android.core

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.elnetia.android.home.MainActivity
import com.elnetia.android.home.SplashActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @Test
    fun aDestinationOpensThroughTheRouterAndALinkNoScreenTakesIsRefused() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val app = shadowOf(context)
        StartHarness.startToMain()

        // open returns true and records the started intent; resolving the intent on the package
        // manager shows that the splash screen is its target.
        assertTrue(DeepLinkNavigator().open(Destination.HOME, null, null))
        val started = app.nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.resolveActivity(context.packageManager).className)
        assertEquals("elnetia://home", started.dataString)
        // Starting the intent's link and passing the gate reaches MainActivity, which still
        // carries the link as its data.
        val main = StartHarness.passGate(StartHarness.start(started.dataString))
        assertTrue(main.activity is MainActivity)
        assertEquals("elnetia://home", main.activity.intent.dataString)

        // No screen of the app takes another scheme (web links open in the web container): the router declines and starts nothing.
        assertFalse(DeepLinkNavigator().dispatchUri(Uri.parse("ftp://www.app.example/nowhere"), null))
        // The earlier intent was already taken by nextStartedActivity, so null here means the
        // refused link queued no start.
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun aLaunchLinkToAScreenOpensThatScreenAfterTheGate() {
        StartHarness.startToMain()

        val slip = StartHarness.passGate(StartHarness.start("elnetia://jalvedor"))
        assertTrue(slip.activity is JalvedorActivity)
        assertEquals("elnetia://jalvedor", slip.activity.intent.dataString)
        // The slip's title and button texts show that the screen's content was built, not only the
        // activity.
        assertTrue(slip.texts().containsAll(listOf("Betslip", "Place Bet")))
    }
}
