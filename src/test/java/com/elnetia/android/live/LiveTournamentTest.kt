package com.elnetia.android.live

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.elnetia.android.start.StartHarness
import com.elnetia.plugin.elmelio.live.livepage.LivePageActivity
import com.elnetia.plugin.elmelio.live.livetournament.LiveTournamentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 5: a live tournament opened from the live page, its odds following the socket push. */
@RunWith(RobolectricTestRunner::class)
class LiveTournamentTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** Idles the main thread until a shown TextView of the view matches, or fails after 20 s. */
    private fun await(root: () -> View, what: String, each: () -> Unit = {}, match: (String) -> Boolean): TextView {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            each()
            shadowOf(Looper.getMainLooper()).idle()
            find(root(), match)?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("no \"$what\" shown")
    }

    private fun awaitText(root: () -> View, text: String, each: () -> Unit = {}) = await(root, text, each) { it == text }

    private fun find(v: View, match: (String) -> Boolean): TextView? {
        if (!v.isShown) return null
        if (v is TextView && match(v.text.toString())) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), match)?.let { return it }
        return null
    }

    @Test
    fun aLiveTournamentOpenedFromTheLivePageShowsItsEventsAndPushedOdds() {
        val server = StartHarness.server()
        val start = StartHarness.start()
        (start.dialog as? AlertDialog)?.let { gate ->
            StartHarness.after(start) { gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        }
        val app = shadowOf(context)
        while (app.nextStartedActivity != null) Unit
        // The live page, by its route, as the notification's Live tab opens it.
        assertTrue(DeepLinkNavigator().open(Destination.LIVE_HOST, null, null))
        val live = Robolectric.buildActivity(LivePageActivity::class.java, app.nextStartedActivity).setup().visible().get()

        // Its tournament's title opens the live tournament.
        awaitText({ live.window.decorView }, "England - Premier League").performClick()
        val intent = shadowOf(live).nextStartedActivity
        assertEquals(LiveTournamentActivity::class.java.name, intent.component?.className)
        assertEquals(arrayListOf("sr:tournament:17"), intent.getStringArrayListExtra("key_tournament_ids"))

        val page = Robolectric.buildActivity(LiveTournamentActivity::class.java, intent).setup().visible().get()
        val root = { page.window.decorView }
        awaitText(root, "Premier League")
        awaitText(root, "Arsenal vs Chelsea")
        val away = await(root, "Away odds") { it.startsWith("Away ") }.text.removePrefix("Away ").toString()
        assertNull(find(root()) { it == "Liverpool vs Everton" }) // a match yet to start is no live event

        // An odds change on the stand-in reaches the row over the socket push (put back after, for the other tests).
        try {
            awaitText(root, "Away 4.40", { server.sportsbook.setOdds("sr:match:1001_1__3", "4.40") })
        } finally {
            server.sportsbook.setOdds("sr:match:1001_1__3", away)
        }
    }
}
