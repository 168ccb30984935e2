package com.elnetia.android.sports

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.DeepLinkNavigator
import app.gift.navigation.Destination
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.plugin.elmelio.activities.ResultsActivity
import com.elnetia.plugin.elmelio.activities.ResultsSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sportsbook's finding screens, opened from the app's start the way the app opens them. */
@RunWith(RobolectricTestRunner::class)
class FindTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Starts the app past the age gate, then opens the destination through the app's router. */
    private fun open(destination: Destination): Activity {
        val gate = StartHarness.start()
        StartHarness.after(gate) { (it.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        val app = shadowOf(context)
        while (app.nextStartedActivity != null) Unit
        assertTrue(DeepLinkNavigator().open(destination, null, null))
        return launch(app.nextStartedActivity)
    }

    private fun launch(intent: Intent): Activity {
        val cls = Class.forName(intent.resolveActivity(context.packageManager).className)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(cls as Class<out Activity>, intent).setup().visible().get()
    }

    private fun texts(v: View, out: MutableList<String> = ArrayList()): List<String> {
        if (v.isShown && v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
        if (v.isShown && v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    /** Lets the app's network callbacks run until the screen shows all the texts (or 10 s pass). */
    private fun awaitTexts(activity: Activity, vararg wanted: String): List<String> {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // A frame's time passes, so the screen lays out what arrived.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            val shown = texts(activity.window.decorView)
            if (shown.containsAll(wanted.toList()) || System.currentTimeMillis() > deadline) return shown
            Thread.sleep(50)
        }
    }

    @Test
    fun resultsShowYesterdaysMatchesByLeagueAndTheDayBefore() {
        val results = open(Destination.RESULTS)
        assertTrue(results is ResultsActivity)
        val shown = awaitTexts(results, "Premier League", "Arsenal", "Tottenham", "2:1", "LaLiga", "Sevilla")
        assertTrue(shown.toString(), shown.containsAll(listOf("Premier League", "Arsenal", "2:1", "LaLiga", "Real Betis", "1:3")))
        assertTrue(!shown.contains("Lakers"))

        results.findViewById<View>(R.id.previous_btn)!!.performClick()
        val before = awaitTexts(results, "Everton", "Newcastle")
        assertTrue(before.toString(), before.containsAll(listOf("Everton", "Newcastle", "1:1")))
        assertTrue(!before.contains("Arsenal"))
    }

    @Test
    fun resultsSearchFindsAMatchByItsGameId() {
        val results = open(Destination.RESULTS)
        results.findViewById<View>(R.id.search_icon)!!.performClick()
        val search = launch(shadowOf(results).nextStartedActivity)
        assertTrue(search is ResultsSearchActivity)
        search.findViewById<EditText>(R.id.results_edit_text)!!.setText("30461")
        search.findViewById<View>(R.id.results_search_icon)!!.performClick()
        val shown = awaitTexts(search, "Lakers", "Celtics")
        assertTrue(shown.toString(), shown.containsAll(listOf("Lakers", "Celtics", "110:104")))
        assertEquals(false, shown.contains("Arsenal"))
    }
}
