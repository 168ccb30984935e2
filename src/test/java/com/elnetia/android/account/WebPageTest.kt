/*
 * Drives the app from launch to its main screen with the harness, taps a view that carries a link,
 * and checks the web container activity the tap starts. Each test launches the next activity the
 * application recorded as started, then reads the last URL its WebView loaded, so the assertion
 * compares the exact string, fragment included.
 */
package com.elnetia.android.account

import com.elnetia.android.start.fingerTap
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.launch
import com.elnetia.android.start.StartHarness.startToMain
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.plugin.webcontainer.activities.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import route.RouteFactory

/** A web page link in the app (a broadcast line on the home tab) opens in the app's web container. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    @Test
    fun aBroadcastLinesLinkOpensItsPageInTheAppsWebContainer() {
        val page = "https://www.app.example/m/help#/about/terms-and-conditions"
        // The broadcast carries the page URL, and its text is what the test later finds and taps,
        // so the two strings must stay in step.
        StartHarness.server().home.addBroadcast(1, "New terms and conditions", page)
        val main = startToMain()
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // The home tab draws its broadcasts after the main screen is up, so the test polls until a
        // text starting with the broadcast's words appears before looking it up.
        waitFor { StartHarness.findText(main.activity.window.decorView) { it.startsWith("New terms and conditions") } != null }
        val line = StartHarness.findText(main.activity.window.decorView) { it.startsWith("New terms and conditions") }!!
        line.fingerTap()

        // The tap only records an intent on the shadow application; launch builds the activity
        // from it so that its WebView exists to be read.
        val web = launch(app.nextStartedActivity)
        assertTrue(web is WebViewActivity)
        val view = web.findViewById<WebView>(R.id.webcontainer_web_view)
        assertEquals(page, shadowOf(view).lastLoadedUrl)
    }

    /** The Me tab's How to play opens the page the app builds, its market first (/ng/m/...). */
    @Test
    fun theMeTabsHowToPlayOpensItsPageInTheAppsWebContainer() {
        val main = startToMain()
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        waitFor { me.activity.findViewById<android.view.View>(R.id.how_to_play)?.isShown == true }
        me.activity.findViewById<android.view.View>(R.id.how_to_play)!!.fingerTap()

        val web = launch(app.nextStartedActivity)
        assertTrue(web is WebViewActivity)
        val view = web.findViewById<WebView>(R.id.webcontainer_web_view)
        // The expected URL is built from the harness server's base plus /ng/m/help#/how-to-play,
        // so it follows whatever host that server reports.
        assertEquals(StartHarness.server().baseUrl() + "/ng/m/help#/how-to-play", shadowOf(view).lastLoadedUrl)
    }
}
