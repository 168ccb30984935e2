/*
 * Checks the live video control in a live match's header. Signed in, tapping "Live stream" makes
 * EventActivity create its streamPlayer with the match's HLS URL and start playing. Signed out,
 * the same tap must start AuthActivity and leave streamPlayer null. Both tests reach the page the
 * same way: wait for the carousel's home team text, take the current ViewPager2 page, then tap it.
 */
package com.elnetia.android.event

import com.elnetia.android.start.fingerTap
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.auth.AuthActivity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.plugin.event.EventActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.elnetia.android.start.SystemAccountManager

/** Live video: a live match's header turns its video stream on, and the page's player is handed the stream. */
@RunWith(RobolectricTestRunner::class)
class LiveStreamTest {

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aLiveMatchsHeaderPlaysItsVideoStream() {
        val server = StartHarness.server()
        val (main, _) = StartHarness.startSignedIn("8030011102", 0)
        val home = server.home.featuredTabNames()[0].split(" vs ")[0]
        waitFor { main.texts().contains(home) }
        val pager = main.activity.requireViewById<ViewPager2>(R.id.pager)
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        val match = StartHarness.after(main) { page.fingerTap() }
        val activity = match.activity as EventActivity
        val root = { activity.window.decorView }

        val streaming = awaitText(root, "Live stream")
        streaming.fingerTap()
        // streamPlayer stays null until the stream is turned on, so the test polls for it before
        // idling the looper.
        waitFor { activity.streamPlayer != null }
        shadowOf(Looper.getMainLooper()).idle()

        val player = activity.streamPlayer!!
        val eventId = activity.getEvent()!!.eventId
        // The path is "/stream/" plus the eventId with each ':' changed to '_', plus ".m3u8".
        assertEquals(server.baseUrl() + "/stream/" + eventId.replace(':', '_') + ".m3u8",
            player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        // The header control itself turns selected while the stream plays, and the video view must
        // be visible.
        assertTrue(streaming.isSelected)
        assertTrue(activity.requireViewById<View>(R.id.event_live_stream).isShown)
    }

    @Test
    @Config(shadows = [SystemAccountManager::class])
    fun aLoggedOutUserIsAskedToLogInInsteadOfTheStream() {
        val server = StartHarness.server()
        // Clearing the singleton by reflection means the next getInstance builds a fresh
        // AccountHelper, so no account state from an earlier test is reused.
        AccountHelper::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val main = StartHarness.startToMain()
        val home = server.home.featuredTabNames()[0].split(" vs ")[0]
        waitFor { main.texts().contains(home) }
        val pager = main.activity.requireViewById<ViewPager2>(R.id.pager)
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        val activity = StartHarness.after(main) { page.fingerTap() }.activity as EventActivity

        awaitText({ activity.window.decorView }, "Live stream").fingerTap()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // peek waits without consuming the recorded start, so the following nextStartedActivity
        // still returns it.
        waitFor { app.peekNextStartedActivity() != null }
        assertEquals(AuthActivity::class.java.name, app.nextStartedActivity.component!!.className)
        // The refused stream must not have created a player.
        assertNull(activity.streamPlayer)
    }
}
