/*
 * Checks that a live match page hands its radio stream to the player owned by RadioService. The
 * service is created directly, and its binder is registered so the page's bind to that component
 * receives it. The test opens the carousel's current match, shows the mini panel via "Listen
 * live", then taps the panel. Through the same binder it reads the player's media URI, its play
 * flag and the panel's start icon.
 */
package com.elnetia.android.event

import com.elnetia.android.start.fingerTap
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.dorrimex.android.sportyfm.service.RadioService
import com.dorrimex.android.sportyfm.ui.widget.RadioPlaybackMiniPanel
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.plugin.event.EventActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Live audio: a live match's page plays its radio channel through the radio service's player. */
@RunWith(RobolectricTestRunner::class)
class LiveAudioTest {

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aLiveMatchsPageHandsItsRadioStreamToThePlayer() {
        val server = StartHarness.server()
        // The device runs the app's radio service; a bind gets its binder.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The service is created directly because no bind would otherwise start it in this
        // environment.
        val service = Robolectric.buildService(RadioService::class.java).create().get()
        val binder = service.onBind(Intent(app, RadioService::class.java))
        // Any bindService to this component now receives this exact binder, so the page and the
        // test share one player.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RadioService::class.java), binder)

        val (main, _) = StartHarness.startSignedIn("8030011101", 0)
        val home = server.home.featuredTabNames()[0].split(" vs ")[0]
        waitFor { main.texts().contains(home) }
        val pager = main.activity.requireViewById<ViewPager2>(R.id.pager)
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        val match = StartHarness.after(main) { page.fingerTap() }
        val activity = match.activity as EventActivity
        val root = { activity.window.decorView }

        awaitText(root, "Listen live").fingerTap()
        val panel = activity.requireViewById<RadioPlaybackMiniPanel>(R.id.event_radio_panel)
        // The panel appears only after "Listen live" is tapped, and may not be shown at once.
        waitFor { panel.isShown }
        // Idling lets any pending binding and layout work finish before the panel is tapped.
        shadowOf(Looper.getMainLooper()).idle()

        // A tap on the panel plays the match's radio stream.
        panel.fingerTap()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast reaches the player the service holds, the same one the page was bound to.
        val player = (binder as RadioService.RadioServiceBinder).getPlayer()!!
        val eventId = activity.getEvent()!!.eventId
        // Each ':' in the eventId becomes '_'. For example, sr:match:1001 gives baseUrl +
        // "/radio/sr_match_1001.m3u8".
        assertEquals(server.baseUrl() + "/radio/" + eventId.replace(':', '_') + ".m3u8",
            player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        // The start icon being selected reflects the playing state on the panel itself.
        assertTrue(panel.requireViewById<View>(R.id.radio_panel_start_icon).isSelected)
    }
}
