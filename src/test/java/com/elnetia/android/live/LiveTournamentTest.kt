package com.elnetia.android.live

import com.elnetia.android.start.fingerTap
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.findText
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

/** A live tournament opened from the live page, its odds following the socket push. */
@RunWith(RobolectricTestRunner::class)
class LiveTournamentTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aLiveTournamentOpenedFromTheLivePageShowsItsEventsAndPushedOdds() {
        val server = StartHarness.server()
        StartHarness.startToMain()
        val app = shadowOf(context)
        // The live page, by its route, as the notification's Live tab opens it.
        assertTrue(DeepLinkNavigator().open(Destination.LIVE_HOST, null, null))
        val live = Robolectric.buildActivity(LivePageActivity::class.java, app.nextStartedActivity).setup().visible().get()

        // Its tournament's title opens the live tournament.
        awaitText({ live.window.decorView }, "England - Premier League").fingerTap()
        val intent = shadowOf(live).nextStartedActivity
        assertEquals(LiveTournamentActivity::class.java.name, intent.component?.className)
        assertEquals(arrayListOf("sr:tournament:17"), intent.getStringArrayListExtra("key_tournament_ids"))

        val page = Robolectric.buildActivity(LiveTournamentActivity::class.java, intent).setup().visible().get()
        val root = { page.window.decorView }
        awaitText(root, "Premier League")
        awaitText(root, "Arsenal vs Chelsea")
        val away = awaitText(root, "Away odds") { it.startsWith("Away ") }.text.removePrefix("Away ").toString()
        assertNull(findText(root(), "Liverpool vs Everton")) // a match yet to start is no live event

        // An odds change on the stand-in reaches the row over the socket push (put back after, for the other tests).
        try {
            awaitText(root, "Away 4.40", each = { server.sportsbook.setOdds("sr:match:1001_1__3", "4.40") })
        } finally {
            server.sportsbook.setOdds("sr:match:1001_1__3", away)
        }
    }
}
