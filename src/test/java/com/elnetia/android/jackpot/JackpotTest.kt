package com.elnetia.android.jackpot

import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.plugin.elmelio.activities.JackpotPlaceBetActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JackpotTest {
    /**
     * Runs when each test instance is built, so the shared server is reached before any test
     * starts the app.
     */
    init {
        StartHarness.server()
    }

    /** Opens the jackpot page by the app's link (launcher, gate, main, router), past a first launch's guide. */
    private fun openJackpot(): StartHarness.Screen {
        StartHarness.startToMain()
        val page = StartHarness.passGate(StartHarness.start("elnetia://jackpot"))
        assertTrue(page.activity is JackpotPlaceBetActivity)
        return page
    }

    private fun StartHarness.Screen.awaitAll(vararg wanted: String) {
        // awaitTexts returns what is shown; that list becomes the failure message, so a missing
        // text is easy to spot.
        val shown = StartHarness.awaitTexts(activity, *wanted)
        assertTrue(shown.toString(), shown.containsAll(wanted.toList()))
    }

    @Test
    fun theJackpotPageShowsTheOpenRoundsGamesAndHowToPlay() {
        val page = openJackpot()
        page.awaitAll("Round 2026120 jackpot: 7000000.00", "Round index 2026120", "Manchester United", "Tottenham",
            "2.10", "3.30", "3.40")
        StartHarness.tapText(page.activity.window.decorView, "How to play")
        // The predicate picks the rules text by its opening words, so the assertion below checks
        // the full rules body and not some other "rules" label.
        val rules = StartHarness.awaitText({ page.activity.window.decorView }, "rules") { it.startsWith("Pick 1 (home win)") }
        assertTrue(rules.text.contains("before betting closes"))
    }

    @Test
    fun previousResultsShowTheLastSettledRoundAndAnEarlierRoundPickedFromTheList() {
        val page = openJackpot()
        StartHarness.tapText(page.activity.window.decorView, "Previous results")
        // The newest settled round: Juventus-Roma 2:2 is a draw; Barcelona-Valencia was void; one
        // ticket had every pick right (the void game counts) and takes 70% of the 6,000,000.00 pool.
        page.awaitAll("Round index 2026119", "Winnings", "4 correct", "4200000.00", "3 correct", "1200000.00",
            "Juventus", "2\n2", "X", "Void", "This round has void games.")

        page.tap(R.id.result_spinner)
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // The spinner's choices appear in a popup window, so the test waits until it is showing
        // before it reads the popup's content view.
        StartHarness.waitFor { app.latestPopupWindow?.isShowing == true }
        val picker = app.latestPopupWindow!!.contentView
        StartHarness.tapText(picker, "2026118")
        page.awaitAll("Round index 2026118", "Arsenal", "2\n1", "4 correct", "3500000.00", "2 correct", "500000.00")
        // Juventus played only in round 2026119, so its absence shows the earlier round replaced
        // the newest one rather than being added below it.
        assertTrue(!page.texts().contains("Juventus"))
    }
}
