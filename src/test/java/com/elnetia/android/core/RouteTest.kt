package com.elnetia.android.core

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouteTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Starts the app past the gate and the guide, and forgets what the start launched. */
    private fun startToMain() {
        val gate = StartHarness.start()
        val next = StartHarness.after(gate) {
            (it.dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        }
        StartHarness.after(next) { it.activity.findViewById<android.view.View>(R.id.guide_start)?.performClick() }
        while (shadowOf(context).nextStartedActivity != null) Unit
    }

    @Test
    fun anUnknownHostIsRefusedAndStartsNothing() {
        startToMain()
        assertNull(Destination.fromHost("nowhere"))
        assertFalse(DeepLinkNavigator().dispatchUri(Uri.parse("elnetia://nowhere"), null))
        assertNull(shadowOf(context).nextStartedActivity)
    }

    @Test
    fun theBetSlipHostOpensTheBetSlipScreen() {
        startToMain()
        assertTrue(DeepLinkNavigator().open(Destination.BET_SLIP, null, null))
        val started = shadowOf(context).nextStartedActivity
        assertEquals("elnetia://jalvedor", started.dataString)
        val target = started.resolveActivity(context.packageManager)
        assertEquals(JalvedorActivity::class.java.name, target.className)
        started.component = target
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(target.className) as Class<out Activity>
        val screen = StartHarness.Screen(Robolectric.buildActivity(cls, started).setup().visible(), null)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(screen.texts().containsAll(listOf("Betslip", "Place Bet")))
    }
}
