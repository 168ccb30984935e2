package com.elnetia.android.sports

import com.elnetia.android.start.fingerTap
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import app.jalvedor.JalvedorSettings
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.findText
import com.elnetia.plugin.elmelio.activities.PreMatchEventActivity
import com.elnetia.plugin.elmelio.live.livepage.LivePageActivity
import com.elnetia.plugin.elmelio.prematch.PreMatchSportActivity
import com.elnetia.plugin.event.EventActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.TimeZone

/** The sportsbook lists: each job opened from the app's start the way the app opens it. */
@RunWith(RobolectricTestRunner::class)
class ListsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** Starts the app to Main, then opens the route the way the app's router does. */
    private fun <T : Activity> open(destination: Destination, screen: Class<T>, vararg query: Pair<String, String>): T {
        JalvedorSettings.clearSelections() // the slip is static: drop what an earlier test picked
        StartHarness.startToMain()
        val app = shadowOf(context)
        assertTrue(DeepLinkNavigator().open(destination, query.map { android.util.Pair(it.first, it.second) }.toTypedArray(), null))
        val intent = app.nextStartedActivity
        assertEquals(screen.name, intent.resolveActivity(context.packageManager).className)
        return Robolectric.buildActivity(screen, intent).setup().visible().get()
    }

    private fun eventRows(recycler: RecyclerView): Int {
        val adapter = recycler.adapter ?: return 0
        return (0 until adapter.itemCount).count { adapter.getItemViewType(it) == 1 }
    }

    private fun awaitRows(recycler: RecyclerView, count: Int) {
        val deadline = System.currentTimeMillis() + 20_000
        while (eventRows(recycler) != count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        assertEquals(count, eventRows(recycler))
    }

    private fun choose(position: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Whether an event row of the list reads the text, rows off the screen too. */
    private fun listed(recycler: RecyclerView, text: String): Boolean {
        val adapter = recycler.adapter ?: return false
        fun reads(v: View): Boolean =
            v is TextView && v.text.toString() == text || v is ViewGroup && (0 until v.childCount).any { reads(v.getChildAt(it)) }
        return (0 until adapter.itemCount).any { i ->
            adapter.getItemViewType(i) == 1 && reads(adapter.createViewHolder(recycler, 1).also { adapter.bindViewHolder(it, i) }.itemView)
        }
    }

    /** Taps a filter bar button once the bar has folded up after the last menu (300 ms). */
    private fun tapFilter(page: Activity, id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        page.requireViewById<TextView>(id).fingerTap()
    }

    @Test
    fun preMatchEventsOfASportByLeagueTimeAndOddsAPageAtATime() {
        StartHarness.server()
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")) // the stand-in's fixtures start at UTC midnight
        try {
            // The app's route to a sport's event list, as the notification's Today tab builds it.
            val page = open(Destination.EVENT_LIST_HOST, PreMatchSportActivity::class.java, "sportId" to "sr:sport:1")
            val root = { page.window.decorView }
            val recycler = page.requireViewById<RecyclerView>(R.id.upcoming_recycler)
            awaitText(root, "Football")
            awaitText(root, "England - Premier League")
            awaitRows(recycler, 20)

            // The end of the list asks for the next page: the stand-in's 24 pre-match games in all.
            recycler.scrollToPosition(recycler.adapter!!.itemCount - 1)
            awaitRows(recycler, 24)

            // Leagues: only Serie A.
            tapFilter(page, R.id.league_btn)
            choose(3)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).fingerTap()
            awaitText(root, "Leagues (1)")
            awaitRows(recycler, 11)
            assertNull(findText(root(), "England - Premier League"))

            // All leagues again, 1X2 odds between 1.00 and 1.50, then tomorrow only.
            tapFilter(page, R.id.league_btn)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).fingerTap()
            tapFilter(page, R.id.odds_btn)
            choose(1)
            awaitText(root, "1.00~1.50")
            awaitRows(recycler, 4)
            awaitText(root, "Liverpool vs Everton")
            tapFilter(page, R.id.time_btn)
            choose(2)
            awaitText(root, "Tom")
            // Of the four, the two later fixtures (and the game of today) go.
            val deadline = System.currentTimeMillis() + 20_000
            while (eventRows(recycler) > 2 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(100)
            }
            assertTrue(eventRows(recycler) in 1..2)

            // Tapping the odds puts the outcome on the bet slip.
            awaitText(root, "Bayern vs Dortmund")
            val odds = awaitText(root, "Home 1.40")
            odds.fingerTap()
            assertTrue(odds.isSelected)
            assertTrue(JalvedorSettings.getSelections().any { it.event.eventId == "sr:match:5001" && it.outcome.odds == "1.40" })
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun preMatchListFollowsAnotherMarketAndTheLeagueSort() {
        StartHarness.server()
        val page = open(Destination.EVENT_LIST_HOST, PreMatchSportActivity::class.java, "sportId" to "sr:sport:1")
        val root = { page.window.decorView }
        val recycler = page.requireViewById<RecyclerView>(R.id.upcoming_recycler)
        awaitRows(recycler, 20)
        awaitText(root, "Home 1.40")

        // Another market: the odds columns show its outcomes.
        val tabs = page.requireViewById<TabLayout>(R.id.pre_match_market_tabs)
        tabs.getTabAt((0 until tabs.tabCount).first { tabs.getTabAt(it)!!.text == "Over/Under" })!!.select()
        awaitText(root, "Over 2.5 1.90")
        assertNull(findText(root(), "Home 1.40"))

        // By start time the first page ends before Bochum's game; by league all of Germany's come first.
        assertTrue(!listed(recycler, "Bochum vs Bayern"))
        tapFilter(page, R.id.sort_btn)
        choose(2)
        val deadline = System.currentTimeMillis() + 20_000
        while (!listed(recycler, "Bochum vs Bayern") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        assertTrue(listed(recycler, "Bochum vs Bayern"))
        awaitText(root, "Over 2.5 1.90")
    }

    @Test
    fun upcomingEventsOfTheSportShowBelowItsLiveOnes() {
        StartHarness.server()
        JalvedorSettings.clearSelections()
        val page = open(Destination.LIVE_HOST, LivePageActivity::class.java, "sportId" to "sr:sport:2")
        val root = { page.window.decorView }
        awaitText(root, "Bulls vs Knicks")
        awaitText(root, "Upcoming")
        awaitText(root, "Lakers vs Celtics")
        val odds = awaitText(root, "Home 1.85")
        odds.fingerTap()
        assertTrue(JalvedorSettings.getSelections().any { it.event.eventId == "sr:match:2001" && it.outcome.odds == "1.85" })
    }

    @Test
    fun liveEventsFollowOddsPushedOverTheSocketAndATappedOutcomeGoesOnTheSlip() {
        val server = StartHarness.server()
        // The app's route to its live page, as the notification's Live tab opens it.
        val page = open(Destination.LIVE_HOST, LivePageActivity::class.java)
        val root = { page.window.decorView }

        // The live football tournaments from the stand-in, and the sports with live events as tabs.
        awaitText(root, "England - Premier League")
        awaitText(root, "Arsenal vs Chelsea")
        awaitText(root, "Basketball (1)")
        awaitText(root, "Home 1.95")

        // An odds change on the stand-in reaches the row over the socket push.
        val odds = awaitText(root, "Home 2.45", each = { server.sportsbook.setOdds("sr:match:1001_1__1", "2.45") })

        odds.fingerTap()
        assertTrue(odds.isSelected)
        assertTrue(JalvedorSettings.getSelections().any { it.event.eventId == "sr:match:1001" && it.outcome.odds == "2.45" })

        // The event's row opens its match page.
        (awaitText(root, "Arsenal vs Chelsea").parent as View).fingerTap()
        val match = shadowOf(page).nextStartedActivity
        assertEquals(EventActivity::class.java.name, match.component?.className)
        assertEquals("sr:match:1001", match.getStringExtra(EventActivity.EXTRA_EVENT_ID))
    }

    @Test
    fun aPreMatchEventTappedInTheListOpensItsPageWithItsMarketsAndATappedOutcomeGoesOnTheSlip() {
        StartHarness.server()
        val list = open(Destination.EVENT_LIST_HOST, PreMatchSportActivity::class.java, "sportId" to "sr:sport:1")
        (awaitText({ list.window.decorView }, "Liverpool vs Everton").parent as View).fingerTap()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(PreMatchEventActivity::class.java.name, intent.component?.className)
        assertEquals(1, intent.getIntExtra(PreMatchEventActivity.KEY_SIMULATE, -1)) // a football match yet to start

        // The page loads the event and its markets.
        val page = Robolectric.buildActivity(PreMatchEventActivity::class.java, intent).setup().visible().get()
        val root = { page.window.decorView }
        awaitText(root, "England - Premier League")
        awaitText(root, "Liverpool")
        awaitText(root, "Everton")
        awaitText(root, "1X2")
        awaitText(root, "Over/Under")
        awaitText(root, "Under 2.5")

        // A tapped outcome goes on the slip.
        val odds = awaitText(root, "1.45")
        (odds.parent as View).fingerTap()
        assertTrue((odds.parent as View).isSelected)
        assertTrue(JalvedorSettings.getSelections().any { it.event.eventId == "sr:match:1002" && it.outcome.odds == "1.45" })
    }
}
