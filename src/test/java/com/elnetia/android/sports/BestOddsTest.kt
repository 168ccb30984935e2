package com.elnetia.android.sports

import com.elnetia.android.start.fingerTap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.jalvedor.JalvedorSettings
import app.util.ServiceLocator
import com.elnetia.android.start.StartHarness
import com.elnetia.plugin.elmelio.activities.BriteRaActivity
import com.elnetia.plugin.elmelio.widget.OutcomeButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.elnetia.android.start.StartHarness.awaitTexts

/** The best-odds list, opened from the app's start by its app link. */
@RunWith(RobolectricTestRunner::class)
class BestOddsTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun theBestOddsListShowsTheSportsMatchesWithOddsAndATappedOddGoesOnTheSlip() {
        JalvedorSettings.clearSelections() // the slip is static: drop what an earlier test picked
        StartHarness.startToMain()
        val app = shadowOf(context)
        assertTrue(ServiceLocator.getRouter().navigate("elnetia://briteRa"))
        val intent = app.nextStartedActivity
        assertEquals(BriteRaActivity::class.java.name, intent.resolveActivity(context.packageManager).className)
        val list = Robolectric.buildActivity(BriteRaActivity::class.java, intent).setup().visible().get()

        // Football by default: the stand-in's matches by league (live ones first), with their 1X2 odds.
        val shown = awaitTexts(list, "England - Premier League", "Liverpool", "Everton", "1.45", "4.50", "6.75")
        assertTrue(shown.toString(), shown.containsAll(listOf("England - Premier League", "Arsenal", "Chelsea",
                "Liverpool", "Everton", "1.45", "4.50", "6.75", "Germany - Bundesliga")))
        assertTrue(!shown.contains("Lakers"))

        // Tapping Liverpool's home odds puts the pick on the slip.
        val odds = StartHarness.find(list.window.decorView) { it is OutcomeButton && it.text.toString() == "1.45" } as OutcomeButton
        odds.fingerTap()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(odds.isChecked)
        val pick = JalvedorSettings.getSelections().single()
        assertEquals("Liverpool", pick.event.homeTeamName)
        assertEquals("1.45", pick.outcome.odds)
    }
}
