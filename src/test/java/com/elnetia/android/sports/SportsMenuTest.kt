package com.elnetia.android.sports

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.plugin.elmelio.activities.SportsMenuActivity
import com.elnetia.plugin.elmelio.data.OrderedSportItemHelper
import com.elnetia.plugin.elmelio.outrights.detail.OutrightsActivity
import com.elnetia.plugin.elmelio.prematch.PreMatchSportActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.elnetia.android.start.StartHarness.texts
import com.elnetia.android.start.StartHarness.awaitTexts

/** The sports menu, opened by its link from the app's start, and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
class SportsMenuTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Past the age gate, with the sports' order the app keeps, opens elnetia://sportsMenu. */
    private fun openMenu(): Activity {
        val gate = StartHarness.start()
        StartHarness.after(gate) { (it.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // The menu's sport tabs follow the stored order of the pre-match sports.
        OrderedSportItemHelper.fetchAll()
        val deadline = System.currentTimeMillis() + 10_000
        while (OrderedSportItemHelper.getFromStorage(3).isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(50)
        }
        val app = shadowOf(context)
        while (app.nextStartedActivity != null) Unit
        assertTrue(DeepLinkNavigator().open(Destination.SPORTS_MENU, null, null))
        val menu = launch(app.nextStartedActivity)
        assertTrue(menu is SportsMenuActivity)
        return menu
    }

    private fun launch(intent: Intent): Activity {
        val cls = Class.forName(intent.resolveActivity(context.packageManager).className)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(cls as Class<out Activity>, intent).setup().visible().get()
    }

    /** The activity the screen started last, or null. */
    private fun started(from: Activity): Activity? = shadowOf(from).nextStartedActivity?.let { launch(it) }

    /** Waits for a shown text, then taps the view that takes the tap. */
    private fun tap(activity: Activity, text: String) {
        awaitTexts(activity, text)
        var view = find(activity.window.decorView, text) ?: throw AssertionError("no '$text' in " + texts(activity.window.decorView))
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
    }

    private fun find(v: View, text: String): View? {
        if (v is TextView && v.isShown && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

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
        tap(menu, "Today games")
        val todays = awaitTexts(started(menu)!!, "Time: Today")
        assertTrue(todays.toString(), todays.contains("Time: Today") && !todays.contains("Bayern vs Dortmund"))

        // Tomorrow's cell of the week opens the sport's matches, the Bundesliga's first among them.
        tap(menu, shown.first { it.endsWith("($tomorrow)") })
        val days = awaitTexts(started(menu)!!, "Bayern vs Dortmund")
        assertTrue(days.toString(), days.contains("Bayern vs Dortmund"))
        assertTrue(shown.any { it.endsWith("($today)") })

        // The popular group opens to the leagues with the most matches; a tap opens that league's list.
        tap(menu, "Popular")
        val popular = awaitTexts(menu, "Germany - Bundesliga", "Italy - Serie A", "England - Premier League")
        assertTrue(popular.toString(), popular.containsAll(listOf("Germany - Bundesliga", "Italy - Serie A", "England - Premier League")))
        tap(menu, "Germany - Bundesliga")
        val league = started(menu)
        assertTrue(league is PreMatchSportActivity)
        val matches = awaitTexts(league!!, "Bayern vs Dortmund")
        assertTrue(matches.toString(), matches.contains("Bayern vs Dortmund") && matches.none { it.startsWith("Inter") })

        // Another sport's tab shows its countries; its all-games entry opens the sport's matches.
        tap(menu, "Basketball")
        awaitTexts(menu, "All Basketball", "USA")
        tap(menu, "All Basketball")
        val games = awaitTexts(started(menu)!!, "Lakers vs Celtics")
        assertTrue(games.toString(), games.contains("Lakers vs Celtics") && !games.contains("Bayern vs Dortmund"))
    }

    @Test
    fun theOutrightsEntryOpensTheSportsOutrights() {
        val menu = openMenu()
        tap(menu, "Outrights")
        // The menu opens the sport's list asking for outrights, which hands over to the outrights screen.
        val list = started(menu)
        assertTrue(list is PreMatchSportActivity && list.isFinishing)
        val outrights = started(list!!)
        assertTrue(outrights is OutrightsActivity)
        val shown = awaitTexts(outrights!!, "Premier League 26/27")
        assertTrue(shown.toString(), shown.contains("Premier League 26/27"))
    }
}
