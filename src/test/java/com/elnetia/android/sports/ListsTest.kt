package com.elnetia.android.sports

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import app.jalvedor.JalvedorSettings
import com.elnetia.android.start.StartHarness
import com.elnetia.plugin.elmelio.live.livepage.LivePageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 5, the sportsbook lists: each job opened from the app's start the way the app opens it. */
@RunWith(RobolectricTestRunner::class)
class ListsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** Idles the main thread until a shown TextView of the view reads the text, or fails after 20 s. */
    private fun awaitText(root: () -> View, text: String, each: () -> Unit = {}): TextView {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            each()
            shadowOf(Looper.getMainLooper()).idle()
            find(root(), text)?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("no \"$text\" shown")
    }

    private fun find(v: View, text: String): TextView? {
        if (!v.isShown) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun liveEventsFollowOddsPushedOverTheSocketAndATappedOutcomeGoesOnTheSlip() {
        val server = StartHarness.server()
        StartHarness.after(StartHarness.start()) {
            (it.dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        val app = shadowOf(context)
        while (app.nextStartedActivity != null) Unit

        // The app's route to its live page, as the notification's Live tab opens it.
        assertTrue(DeepLinkNavigator().open(Destination.LIVE_HOST, null, null))
        val intent = app.nextStartedActivity
        assertEquals(LivePageActivity::class.java.name, intent.resolveActivity(context.packageManager).className)
        val page = Robolectric.buildActivity(LivePageActivity::class.java, intent).setup().visible().get()
        val root = { page.window.decorView }

        // The live football tournaments from the stand-in, and the sports with live events as tabs.
        awaitText(root, "England - Premier League")
        awaitText(root, "Arsenal vs Chelsea")
        awaitText(root, "Basketball (1)")
        awaitText(root, "Home 1.95")

        // An odds change on the stand-in reaches the row over the socket push.
        val odds = awaitText(root, "Home 2.45") { server.sportsbook.setOdds("sr:match:1001_1__1", "2.45") }

        odds.performClick()
        val picked = JalvedorSettings.getSelections().single()
        assertEquals("sr:match:1001", picked.event.eventId)
        assertEquals("2.45", picked.outcome.odds)
        assertTrue(odds.isSelected)
    }
}
