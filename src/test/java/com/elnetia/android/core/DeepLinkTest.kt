package com.elnetia.android.core

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.elnetia.android.gp.R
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
    private fun answer(screen: StartHarness.Screen) = StartHarness.after(screen) {
        (it.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun aDestinationOpensThroughTheRouterAndALinkNoScreenTakesIsRefused() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val app = shadowOf(context)
        val guide = answer(StartHarness.start())
        StartHarness.after(guide) { it.activity.findViewById<android.view.View>(R.id.guide_start)?.performClick() }
        while (app.nextStartedActivity != null) Unit

        assertTrue(DeepLinkNavigator().open(Destination.HOME, null, null))
        val started = app.nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.resolveActivity(context.packageManager).className)
        assertEquals("elnetia://home", started.dataString)
        val main = answer(StartHarness.start(started.dataString))
        assertTrue(main.activity is MainActivity)
        assertEquals("elnetia://home", main.activity.intent.dataString)

        // No screen of the app takes another scheme: the router declines and starts nothing.
        assertFalse(DeepLinkNavigator().dispatchUri(Uri.parse("https://www.app.example/nowhere"), null))
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun aLaunchLinkToAScreenOpensThatScreenAfterTheGate() {
        val guide = answer(StartHarness.start())
        StartHarness.after(guide) { it.activity.findViewById<android.view.View>(R.id.guide_start)?.performClick() }

        val slip = answer(StartHarness.start("elnetia://jalvedor"))
        assertTrue(slip.activity is JalvedorActivity)
        assertEquals("elnetia://jalvedor", slip.activity.intent.dataString)
    }
}
