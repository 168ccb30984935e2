package com.elnetia.android.sports

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.jalvedor.JalvedorSettings
import app.util.ActivityNavigator
import com.elnetia.android.start.StartHarness
import com.elnetia.plugin.elmelio.activities.PreMatchEventActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 5: the pre-match event page the sportsbook lists open, on the stand-in's catalogue. */
@RunWith(RobolectricTestRunner::class)
class EventPageTest {

    /** Idles the main thread until a shown TextView of the view reads the text, or fails after 20 s. */
    private fun awaitText(root: View, text: String): TextView {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            find(root, text)?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("no \"$text\" shown")
    }

    private fun find(v: View, text: String): TextView? {
        if (!v.isShown) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun preMatchEventShowsItsMarketsAndATappedOutcomeGoesOnTheSlip() {
        JalvedorSettings.clearSelections()
        var start = StartHarness.start()
        (start.dialog as? AlertDialog)?.let { gate ->
            start = StartHarness.after(start) { gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        }
        // A pre-match list opens the page of the event tapped, as its event listener builds the intent.
        val page = StartHarness.after(start) {
            ActivityNavigator.startActivity(it.activity, Intent(it.activity, PreMatchEventActivity::class.java)
                .putExtra(PreMatchEventActivity.KEY_EVENT_ID, "sr:match:1002")
                .putExtra(PreMatchEventActivity.KEY_SIMULATE, 0))
        }.activity
        assertEquals(PreMatchEventActivity::class.java, page.javaClass)
        val root = page.window.decorView

        awaitText(root, "England - Premier League")
        awaitText(root, "Liverpool")
        awaitText(root, "Everton")
        awaitText(root, "1X2")
        awaitText(root, "Over/Under")
        awaitText(root, "Under 2.5")
        val odds = awaitText(root, "1.45")

        (odds.parent as View).performClick()
        assertTrue((odds.parent as View).isSelected)
        assertTrue(JalvedorSettings.getSelections().any { it.event.eventId == "sr:match:1002" && it.outcome.odds == "1.45" })
    }
}
