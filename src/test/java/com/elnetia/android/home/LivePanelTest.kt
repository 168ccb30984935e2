package com.elnetia.android.home

import com.elnetia.android.start.fingerTap
import android.view.View
import app.jalvedor.JalvedorSettings
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.plugin.elmelio.widget.OutcomeButton
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LivePanelTest {
    /**
     * The home tab's live panel lists the stand-in's live football matches with their odds; an
     * odds change pushed over the socket reaches the match's outcome button, and a tapped odd goes
     * on the slip.
     */
    @Test
    fun homeTabLivePanelShowsLiveMatchesWithPushedOddsAndATappedOddGoesOnTheSlip() {
        val server = StartHarness.server()
        val main = StartHarness.startSignedIn("08031270001", 0).first
        val panel = main.activity.requireViewById<View>(R.id.home_live_panel)
        val wanted = listOf("Arsenal", "Chelsea", "Enyimba", "Rangers", "1.95")
        StartHarness.awaitTexts(main.activity, *wanted.toTypedArray())
        // The highlights below the panel list the same matches: the panel's own rows may come later.
        StartHarness.waitFor { StartHarness.texts(panel).containsAll(wanted) }
        assertTrue(StartHarness.texts(panel).toString(), StartHarness.texts(panel).containsAll(wanted))

        // Pushed a second time should the first go out before the row's topics reached the stand-in;
        // the odds are put back after, for the other tests.
        try {
            repeat(2) {
                if ("2.45" !in StartHarness.texts(panel)) {
                    server.sportsbook.setOdds("sr:match:1001_1__1", "2.45")
                    StartHarness.waitFor { "2.45" in StartHarness.texts(panel) }
                }
            }
            val found = ArrayList<View>()
            panel.findViewsWithText(found, "2.45", View.FIND_VIEWS_WITH_TEXT)
            found.filterIsInstance<OutcomeButton>().single().fingerTap()
            assertTrue(JalvedorSettings.getSelections().any { it.event.eventId == "sr:match:1001" && it.outcome.odds == "2.45" })
        } finally {
            server.sportsbook.setOdds("sr:match:1001_1__1", "1.95")
            JalvedorSettings.clearSelections()
        }
    }
}
