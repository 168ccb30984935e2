package com.elnetia.android.sports

import com.elnetia.android.start.fingerTap
import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.plugin.elmelio.activities.SportsMenuActivity
import com.elnetia.plugin.elmelio.data.OrderedSportItemHelper
import com.elnetia.plugin.elmelio.outrights.detail.OutrightsActivity
import com.elnetia.plugin.elmelio.prematch.PreMatchSportActivity
import com.elnetia.plugin.elmelio.widget.OutcomeButton
import app.jalvedor.JalvedorSettings
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.awaitTexts
import com.elnetia.android.start.StartHarness.launch
import com.elnetia.android.start.StartHarness.tapText
import com.elnetia.android.start.StartHarness.waitFor

/** The sports menu, opened by its link from the app's start, and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
class SportsMenuTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun signOut() = StartHarness.signOut()

    /** From Main (started by start), with the sports' order the app keeps, opens elnetia://sportsMenu. */
    private fun openMenu(start: () -> Unit = { StartHarness.startToMain() }): Activity {
        start()
        // The menu's sport tabs follow the stored order of the pre-match sports, which Main fetches at its start.
        waitFor { OrderedSportItemHelper.getFromStorage(3).isNotEmpty() }
        val app = shadowOf(context)
        assertTrue(DeepLinkNavigator().open(Destination.SPORTS_MENU, null, null))
        val menu = launch(app.nextStartedActivity)
        assertTrue(menu is SportsMenuActivity)
        return menu
    }

    /** The activity the screen started last, or null. */
    private fun started(from: Activity): Activity? = shadowOf(from).nextStartedActivity?.let { launch(it) }

    @Test
    fun theMenuListsASportsCountriesPopularLeaguesAndDaysAndOpensItsMatches() {
        val menu = openMenu()
        val today = context.getString(R.string.common_dates__today)
        val tomorrow = context.getString(R.string.common_dates__tomorrow)
        // Football's tab is first: its menu (the stand-in's top league is the Bundesliga), the week
        // with today and tomorrow marked, and the countries with upcoming matches A–Z (Nigeria's
        // match is live).
        val shown = awaitTexts(menu, "Football", "Basketball", "All Football", "England", "Spain", "Popular")
        assertTrue(shown.toString(), shown.containsAll(listOf("Football", "Basketball", "Tennis",
            "Today games", "All Football", "Top Bundesliga", "Outrights", "A–Z", "England", "Spain", "Germany")))
        assertTrue(!shown.contains("Nigeria"))

        // Today's games: the sport's list narrowed to today (the stand-in's Bundesliga starts tomorrow).
        tapText(menu.window.decorView, "Today games")
        val todays = awaitTexts(started(menu)!!, "Today")
        assertTrue(todays.toString(), todays.contains("Today") && !todays.contains("Bayern vs Dortmund"))

        // Tomorrow's cell of the week opens the sport's matches, the Bundesliga's first among them.
        tapText(menu.window.decorView, shown.first { it.endsWith("($tomorrow)") })
        val days = awaitTexts(started(menu)!!, "Bayern vs Dortmund")
        assertTrue(days.toString(), days.contains("Bayern vs Dortmund"))
        assertTrue(shown.any { it.endsWith("($today)") })

        // The popular group opens to the leagues with the most matches; a tap opens that league's list.
        tapText(menu.window.decorView, "Popular")
        val popular = awaitTexts(menu, "Germany - Bundesliga", "Italy - Serie A", "England - Premier League")
        assertTrue(popular.toString(), popular.containsAll(listOf("Germany - Bundesliga", "Italy - Serie A", "England - Premier League")))
        tapText(menu.window.decorView, "Germany - Bundesliga")
        val league = started(menu)
        assertTrue(league is PreMatchSportActivity)
        val matches = awaitTexts(league!!, "Bayern vs Dortmund")
        assertTrue(matches.toString(), matches.contains("Bayern vs Dortmund") && matches.none { it.startsWith("Inter") })

        // Another sport's tab shows its countries; its all-games entry opens the sport's matches.
        tapText(menu.window.decorView, "Basketball")
        awaitTexts(menu, "All Basketball", "USA")
        tapText(menu.window.decorView, "All Basketball")
        val games = awaitTexts(started(menu)!!, "Lakers vs Celtics")
        assertTrue(games.toString(), games.contains("Lakers vs Celtics") && !games.contains("Bayern vs Dortmund"))
    }

    @Test
    fun theOutrightsEntryOpensTheSportsOutrightsWhosePickIsPlaced() {
        val menu = openMenu { StartHarness.startSignedIn("08031360001", 50_000_000) }
        tapText(menu.window.decorView, "Outrights")
        // The menu opens the sport's list asking for outrights, which hands over to the outrights screen.
        val list = started(menu)
        assertTrue(list is PreMatchSportActivity && list.isFinishing)
        val outrights = started(list!!)
        assertTrue(outrights is OutrightsActivity)
        // Its seasons by country; a season tapped shows its winner odds.
        val shown = awaitTexts(outrights!!, "England", "Premier League 26/27", "Spain", "LaLiga 26/27")
        assertEquals(listOf("Back", "Outrights", "Home", "England", "Premier League 26/27", "Spain", "LaLiga 26/27"), shown)
        tapText(outrights.window.decorView, "LaLiga 26/27")
        val odds = awaitTexts(outrights, "Winner", "1.90", "Real Madrid", "2.40", "Barcelona")
        assertTrue(odds.toString(), odds.containsAll(listOf("Winner", "1.90", "Real Madrid", "2.40", "Barcelona")))

        // A tapped outcome goes on the slip.
        val realMadrid = awaitText({ outrights.window.decorView }, "1.90") as OutcomeButton
        realMadrid.fingerTap()
        assertTrue(realMadrid.isChecked)
        assertTrue(JalvedorSettings.getSelections().any { it.outcome.desc == "Real Madrid" })

        // The slip's row names the season; placed, the bet is among the open bets.
        val slip = StartHarness.passGate(StartHarness.start("elnetia://jalvedor"))
        val row = awaitTexts(slip.activity, "Real Madrid", "Winner", "LaLiga 26/27")
        assertTrue(row.toString(), row.containsAll(listOf("Real Madrid", "Winner", "LaLiga 26/27")))
        slip.activity.findViewById<EditText>(R.id.slip_stake)!!.setText("10")
        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        val bets = StartHarness.passGate(StartHarness.start("elnetia://openBets"))
        val open = awaitTexts(bets.activity, "Open Bets (1)", "Single", "LaLiga 26/27", "19.00")
        assertTrue(open.toString(), open.containsAll(listOf("Open Bets (1)", "Single", "LaLiga 26/27", "19.00")))
    }
}
