/*
 * Drives the sportsbook's results, schedule, search and quick-market screens end to end under
 * Robolectric. Each test starts the app to Main with StartHarness, routes to a screen through
 * DeepLinkNavigator or the router, and launches the intent taken from the shadow application's
 * started-activity queue. It then waits with awaitTexts for texts the harness server serves, taps
 * with fingerTap or tapText, and checks the next started intent's extras or the activity result.
 * The JalvedorSettings slip is static, so a test that fills it clears it in a finally block.
 */
package com.elnetia.android.sports

import com.elnetia.android.start.fingerTap
import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.plugin.elmelio.activities.ResultsActivity
import com.elnetia.plugin.elmelio.activities.ResultsSearchActivity
import com.elnetia.plugin.elmelio.activities.PreMatchEventActivity
import com.elnetia.plugin.elmelio.activities.ScheduleActivity
import com.elnetia.plugin.elmelio.data.OrderedSportItemHelper
import com.elnetia.plugin.elmelio.belvador.BelvaDorOptionActivity
import com.elnetia.plugin.elmelio.search.SearchActivity
import app.util.ServiceLocator
import app.jalvedor.JalvedorSettings
import com.elnetia.plugin.elmelio.widget.OutcomeButton
import com.elnetia.plugin.event.EventActivity
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.elnetia.android.start.StartHarness.awaitTexts
import com.elnetia.android.start.StartHarness.launch
import com.elnetia.android.start.StartHarness.tapText
import com.elnetia.android.start.StartHarness.waitFor

/** The sportsbook's finding screens, opened from the app's start the way the app opens them. */
@RunWith(RobolectricTestRunner::class)
class FindTest {
    /**
     * A getter, so every use evaluates ApplicationProvider again and gets the application of the
     * test that is running.
     */
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Starts the app to Main, then opens the destination through the app's router. */
    private fun open(destination: Destination): Activity {
        // Main must be up before routing, because the destination's intent is read afterwards from
        // the application's queue of started activities.
        StartHarness.startToMain()
        val app = shadowOf(context)
        // The two nulls leave the destination without query parameters or extras, and a false
        // return fails the test before the queue is read.
        assertTrue(DeepLinkNavigator().open(destination, null, null))
        return launch(app.nextStartedActivity)
    }

    @Test
    fun resultsShowYesterdaysMatchesByLeagueAndTheDayBefore() {
        val results = open(Destination.RESULTS)
        assertTrue(results is ResultsActivity)
        // awaitTexts waits only for the texts it is given and returns every text on screen, so
        // containsAll can also check "Real Betis" and "1:3", which were not waited for.
        val shown = awaitTexts(results, "Premier League", "Arsenal", "Tottenham", "2:1", "LaLiga", "Sevilla")
        assertTrue(shown.toString(), shown.containsAll(listOf("Premier League", "Arsenal", "2:1", "LaLiga", "Real Betis", "1:3")))
        assertTrue(!shown.contains("Lakers"))

        // The previous-day button swaps the list, so the earlier day's matches must show and
        // Arsenal's game must be gone.
        results.findViewById<View>(R.id.previous_btn)!!.fingerTap()
        val before = awaitTexts(results, "Everton", "Newcastle")
        assertTrue(before.toString(), before.containsAll(listOf("Everton", "Newcastle", "1:1")))
        assertTrue(!before.contains("Arsenal"))
    }

    @Test
    fun theLeaguePopupNarrowsTheResultsToACountryAndALeague() {
        val results = open(Destination.RESULTS)
        awaitTexts(results, "Arsenal", "Sevilla")
        results.findViewById<View>(R.id.results_change_league)!!.fingerTap()
        val popup = shadowOf(context).latestPopupWindow.contentView
        tapText(popup, "Select category")
        tapText(popup, "Spain")
        // England's results stay on screen until Spain's arrive.
        var spain = awaitTexts(results, "Sevilla")
        // The first awaitTexts returns at once because Sevilla was already on the first results,
        // so this loop polls for up to 10 s until Arsenal drops out; if it never does, the assert
        // below fails.
        val end = System.currentTimeMillis() + 10_000
        while (spain.contains("Arsenal") && System.currentTimeMillis() < end) spain = awaitTexts(results, "Sevilla")
        assertTrue(spain.toString(), spain.contains("Real Betis") && !spain.contains("Arsenal"))

        tapText(popup, "Select tournament")
        tapText(popup, "LaLiga")
        // Picking a tournament is expected to close the popup, and the header then names both
        // country and league.
        assertTrue(!shadowOf(context).latestPopupWindow.isShowing)
        val shown = awaitTexts(results, "Sevilla")
        assertTrue(shown.toString(), shown.any { it.contains("Spain") && it.contains("LaLiga") })
    }

    @Test
    fun theScheduleListsTodaysAndTomorrowsMatchesOfASport() {
        StartHarness.startToMain()
        // Main fetches the order of the sports the app offers at its start; the schedule's sport choice reads it.
        waitFor { OrderedSportItemHelper.getFromStorage(3).isNotEmpty() }
        val app = shadowOf(context)
        // The app link opens the schedule only once the wait above has seen the stored sport
        // order.
        assertTrue(ServiceLocator.getRouter().navigate("elnetia://schedule"))
        val schedule = launch(app.nextStartedActivity)
        assertTrue(schedule is ScheduleActivity)

        // The stand-in's catalogue, seeded when it started: Liverpool v Everton 3 hours on, Sevilla v Valencia 26.
        val now = Calendar.getInstance()
        // Compares calendar days, not a 24-hour span. At 22:00 on day 100, a match 3 hours on
        // falls on day 101, so startsOn(id, 0) is false and today's list must not show it.
        fun startsOn(eventId: String, dayOffset: Int): Boolean {
            val at = Calendar.getInstance().apply { timeInMillis = StartHarness.server().sportsbook.startTime(eventId) }
            val day = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, dayOffset) }
            return at.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
        }
        val today = awaitTexts(schedule, "Football", "Liverpool\nEverton")
        // Asserting equality, not truth, keeps the test valid at any hour: the row shows on
        // today's list exactly when the match starts today.
        assertEquals(today.toString(), startsOn("sr:match:1002", 0), today.contains("Liverpool\nEverton"))
        assertTrue(!today.contains("Sevilla\nValencia"))

        schedule.findViewById<View>(R.id.time)!!.fingerTap()
        // The Tomorrow entry is found by its string resource followed by one trailing space.
        tapText(shadowOf(context).latestPopupWindow.contentView, context.getString(R.string.common_dates__tomorrow) + " ")
        val tomorrow = awaitTexts(schedule, "Sevilla\nValencia")
        assertEquals(tomorrow.toString(), startsOn("sr:match:1003", 1), tomorrow.contains("Sevilla\nValencia"))
        assertEquals(startsOn("sr:match:1002", 1), tomorrow.contains("Liverpool\nEverton"))

        // A row opens its match's page (one of the two starts tomorrow whatever the hour).
        val (teams, eventId) = if (startsOn("sr:match:1003", 1)) "Sevilla\nValencia" to "sr:match:1003" else "Liverpool\nEverton" to "sr:match:1002"
        tapText(schedule.window.decorView, teams)
        val page = shadowOf(schedule).nextStartedActivity
        assertEquals(PreMatchEventActivity::class.java.name, page.component?.className)
        assertEquals(eventId, page.getStringExtra(PreMatchEventActivity.KEY_EVENT_ID))
        assertEquals(1, page.getIntExtra(PreMatchEventActivity.KEY_SIMULATE, -1)) // a football match yet to start
    }

    @Test
    fun resultsSearchFindsAMatchByItsGameId() {
        val results = open(Destination.RESULTS)
        results.findViewById<View>(R.id.search_icon)!!.fingerTap()
        val search = launch(shadowOf(results).nextStartedActivity)
        assertTrue(search is ResultsSearchActivity)
        // The results search takes a game id and must return only that basketball game with its
        // score, not the football results.
        search.findViewById<EditText>(R.id.results_edit_text)!!.setText("30461")
        search.findViewById<View>(R.id.results_search_icon)!!.fingerTap()
        val shown = awaitTexts(search, "Lakers", "Celtics")
        assertTrue(shown.toString(), shown.containsAll(listOf("Lakers", "Celtics", "110:104")))
        assertEquals(false, shown.contains("Arsenal"))
    }

    @Test
    fun searchShowsHotKeywordsThenLiveAndUpcomingMatchesAndRemembersTheKeyword() {
        StartHarness.startToMain()
        val app = shadowOf(context)
        assertTrue(ServiceLocator.getRouter().navigate("elnetia://search"))
        val search = launch(app.nextStartedActivity)
        assertTrue(search is SearchActivity)

        // The stand-in's hot keywords are its leagues, those with the most matches first.
        val hot = awaitTexts(search, "Hot Searches", "Premier League", "NBA")
        assertTrue(hot.toString(), hot.containsAll(listOf("Hot Searches", "Premier League", "NBA", "LaLiga")))
        assertTrue(!hot.contains("Search History"))

        // Tapping a hot keyword searches it: Arsenal v Chelsea is live, Liverpool v Everton to come.
        tapText(search.window.decorView, "Premier League")
        val found = awaitTexts(search, "Arsenal", "Chelsea", "Liverpool vs Everton")
        assertTrue(found.toString(), found.containsAll(listOf("Live", "Arsenal", "Chelsea", "Upcoming", "Liverpool vs Everton")))
        // Live matches are listed above the Upcoming header, so Arsenal's index must come before
        // it.
        assertTrue(found.indexOf("Arsenal") < found.indexOf("Upcoming"))
        assertTrue(!found.contains("Sevilla vs Valencia"))
        // An upcoming row opens its match page.
        tapText(search.window.decorView, "Liverpool vs Everton")
        val page = shadowOf(search).nextStartedActivity
        assertEquals(PreMatchEventActivity::class.java.name, page.component?.className)
        assertEquals("sr:match:1002", page.getStringExtra(PreMatchEventActivity.KEY_EVENT_ID))

        // A keyword typed in that matches nothing says so.
        val keyword = search.findViewById<EditText>(R.id.search_keyword)!!
        keyword.setText("Zanzibar")
        // Sends the keyboard's search action to the field, the same path a user's search key
        // takes, because setText alone does not search.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        val none = awaitTexts(search, "Search no result")
        assertTrue(none.toString(), none.contains("Search no result") && !none.contains("Arsenal"))

        // Opened again, the search page lists the keywords searched, the latest first.
        search.finish()
        // Drains the started activities still queued, so the next read returns the search page
        // launched below and not an older intent.
        while (app.nextStartedActivity != null) Unit
        assertTrue(ServiceLocator.getRouter().navigate("elnetia://search"))
        val again = launch(app.nextStartedActivity)
        val history = awaitTexts(again, "Search History", "Zanzibar", "Premier League")
        assertTrue(history.toString(), history.containsAll(listOf("Search History", "Zanzibar", "Premier League")))
        // lastIndexOf is used because "Premier League" can appear both in the history and among
        // the hot keywords.
        assertTrue(history.indexOf("Zanzibar") < history.lastIndexOf("Premier League"))
    }

    @Test
    fun aLiveMatchFoundBySearchPutsATappedOddOnTheSlipAndOpensItsPage() {
        StartHarness.startToMain()
        assertTrue(ServiceLocator.getRouter().navigate("elnetia://search"))
        val search = launch(shadowOf(context).nextStartedActivity)
        val keyword = search.findViewById<EditText>(R.id.search_keyword)!!
        keyword.setText("Chelsea")
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        awaitTexts(search, "Arsenal", "Chelsea", "1.95")
        val panel = search.findViewById<View>(R.id.search_live_panel)!!

        // The finally block empties the static slip even when an assert fails, so later tests
        // start with no picks.
        try {
            val odds = ArrayList<View>()
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case;
            // single() then needs exactly one OutcomeButton among them.
            panel.findViewsWithText(odds, "1.95", View.FIND_VIEWS_WITH_TEXT)
            odds.filterIsInstance<OutcomeButton>().single().fingerTap()
            assertTrue(JalvedorSettings.getSelections().any { it.event.eventId == "sr:match:1001" && it.outcome.odds == "1.95" })
        } finally {
            JalvedorSettings.clearSelections()
        }

        // A live match's row opens EventActivity, while an upcoming one (above) opens
        // PreMatchEventActivity.
        tapText(panel, "Arsenal")
        val page = shadowOf(search).nextStartedActivity
        assertEquals(EventActivity::class.java.name, page.component?.className)
        assertEquals("sr:match:1001", page.getStringExtra(EventActivity.EXTRA_EVENT_ID))
    }

    @Test
    fun theQuickMarketMenuListsASportsMarketGroupsAndHandsBackThePickedMarket() {
        StartHarness.startToMain()
        val app = shadowOf(context)
        assertTrue(ServiceLocator.getRouter().navigate("elnetia://quickMarket?sportId=sr:sport:1&productId=3&marketId=1"))
        val menu = launch(app.nextStartedActivity)
        assertTrue(menu is BelvaDorOptionActivity)

        // Football's upcoming matches offer 1X2 and the Over/Under lines; basketball's Winner is not here.
        val shown = awaitTexts(menu, "Main", "1X2", "Lines", "Over/Under")
        // Exact list equality checks order and absence together: the header, the groups and their
        // markets, and nothing from basketball.
        assertEquals(listOf("Quick Markets", "Main", "1X2", "Lines", "Over/Under"), shown)

        tapText(menu.window.decorView, "Over/Under")
        // Picking a market finishes the menu with RESULT_OK and hands the market's id back in the
        // result intent, "18" for Over/Under.
        assertTrue(menu.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(menu).resultCode)
        assertEquals("18", shadowOf(menu).resultIntent.getStringExtra(BelvaDorOptionActivity.EXTRA_MARKET_ID))
    }
}
