/*
 * Opens a live match from the featured carousel on Main's home tab and checks EventActivity. The
 * tests cover its score and market groups, a reopen that must show only cached data, and the
 * league popup that switches to another live match. openFeaturedMatch is the shared path. It signs
 * in, runs an optional server setup hook before the page opens, waits for the carousel, then taps
 * its current page.
 */
package com.elnetia.android.event

import com.elnetia.android.start.fingerTap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.findText
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.plugin.event.EventActivity
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The event page: a live match opened from the home tab's featured carousel. */
@RunWith(RobolectricTestRunner::class)
class EventPageTest {

    @After
    fun tearDown() = StartHarness.signOut()

    /** Signs in, then taps the carousel's first page (a live match) on Main's home tab. */
    private fun openFeaturedMatch(phone: String, before: (stubserver.Accounts.Account) -> Unit = {}): StartHarness.Screen {
        val server = StartHarness.server()
        val (main, user) = StartHarness.startSignedIn(phone, 0)
        // The hook runs after sign-in but before the page opens, so server state it adds is in
        // place when the page first loads.
        before(user)
        // The first featured tab name is split on " vs ", and the part before it is the home team
        // the carousel must show.
        val home = server.home.featuredTabNames()[0].split(" vs ")[0]
        waitFor { main.texts().contains(home) }
        val pager = main.activity.requireViewById<ViewPager2>(R.id.pager)
        // ViewPager2's child 0 is its inner RecyclerView. The view holder at currentItem is the
        // page the user sees.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        val match = StartHarness.after(main) { page.fingerTap() }
        assertTrue(match.activity is EventActivity)
        return match
    }

    @Test
    fun aFeaturedLiveMatchShowsItsScoreMarketGroupsAndTheUsersFavouriteMarkets() {
        // The favourite is added for this user before the page opens, and is later expected as the
        // starred "Over/Under".
        val match = openFeaturedMatch("8030011001") { StartHarness.server().eventDetail.addFavorite(it.userId, "sr:sport:1", 18) }
        val root = { match.activity.window.decorView }
        awaitText(root, "0:0")
        awaitText(root, "All")
        awaitText(root, "\u2605 Over/Under")
        val goals = awaitText(root, "Goals")
        awaitText(root, "1X2")

        // The Goals group shows its markets only.
        goals.fingerTap()
        // After Goals is picked, 1X2 drops out of the list while the starred Over/Under stays
        // visible.
        waitFor { findText(root(), "1X2") == null }
        assertTrue(findText(root(), "\u2605 Over/Under")!!.isShown)
    }

    @Test
    fun theEventPageShowsTheCachedMatchBeforeTheServerAnswers() {
        val match = openFeaturedMatch("8030011002")
        val root = { match.activity.window.decorView }
        // The event is waited for and kept so its home team name can be looked for on the reopened
        // page.
        val event = (match.activity as EventActivity).let { page -> waitFor { page.getEvent() != null }; page.getEvent()!! }
        awaitText(root, "1X2")
        // The first page is destroyed so the second launch builds a fresh activity from the same
        // intent.
        match.controller.pause().stop().destroy()

        // Opened again while the stand-in holds every request: the page shows what the cache kept.
        val server = StartHarness.server()
        // Every check inside this block must pass while the server monitor is held.
        synchronized(server) {
            val again = StartHarness.launch(match.activity.intent)
            val againRoot = { again.window.decorView }
            awaitText(againRoot, event.homeTeamName)
            awaitText(againRoot, "1X2")
            // The load-failure text must be absent: the cached match counts as a successful load.
            assertNull(findText(againRoot(), match.activity.getString(R.string.event_page__load_failed)))
        }
    }

    @Test
    fun aLiveMatchsLeagueLineListsTheSportsOtherLiveMatchesAndATappedOneReplacesIt() {
        val page = openFeaturedMatch("8030011003").activity as EventActivity
        waitFor { page.getEvent() != null }
        page.findViewById<View>(R.id.event_league)!!.fingerTap()
        // The league line opens a popup window, read through the application shadow's latest
        // popup.
        val panel = { shadowOf(page.application).latestPopupWindow.contentView }
        awaitText(panel, "England Premier League")
        (awaitText(panel, "Arsenal\nChelsea").parent as View).fingerTap()
        // The page replaces its event in place, so the same activity is polled for the new
        // eventId.
        waitFor { page.getEvent()?.eventId == "sr:match:1001" }
        awaitText({ page.window.decorView }, "Arsenal")
        awaitText({ page.window.decorView }, "Chelsea")
    }
}
