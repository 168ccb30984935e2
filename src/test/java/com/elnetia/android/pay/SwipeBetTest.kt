/*
 * Opens the swipe-bet screen and takes its expected texts from the first card the adapter binds.
 * It swipes that card down with two synthetic touch events and steps the resulting slide animation
 * by hand until the second outcome's odds show. Tapping add must then put exactly that outcome
 * onto the bet slip, and the slip button must open the slip screen. The slip lives in
 * JalvedorSettings, outside any activity, so it is emptied both before and after the test.
 */
package com.elnetia.android.pay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.galvetra.ui.GalveTraCardAdapter
import app.jalvedor.JalvedorSettings
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity
import com.elnetia.plugin.galvetra.activities.GalveTraActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Swipe bet (the `galveTra` link): suggested matches as cards whose picks go onto the bet slip. */
@RunWith(RobolectricTestRunner::class)
class SwipeBetTest {

    /**
     * Empties the slip after the test so the selection made here does not carry into later tests.
     */
    @After
    fun clearSlip() = JalvedorSettings.clearSelections()

    @Test
    fun swipingACardDownShowsTheNextPickAndAddPutsItOnTheSlip() {
        // Also emptied first, since a slip left over from elsewhere would break the single() check
        // below.
        JalvedorSettings.clearSelections()
        StartHarness.startToMain()
        val swipe = StartHarness.passGate(StartHarness.start("elnetia://galveTra"))
        assertTrue(swipe.activity.toString(), swipe.activity is GalveTraActivity)
        val cards = swipe.activity.findViewById<RecyclerView>(R.id.cards)!!
        // Polls until the first card is laid out and bound; before that the view holder lookup
        // returns null.
        StartHarness.waitFor { cards.findViewHolderForAdapterPosition(0) != null }
        // The adapter's first item supplies the teams and odds the card is expected to show.
        val first = (cards.adapter as GalveTraCardAdapter).getItem(0)
        val outcomes = first.event.markets[0].outcomes
        val card = cards.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(StartHarness.texts(card).containsAll(listOf(first.event.homeTeamName, first.event.awayTeamName, outcomes[0].odds)))

        // A finger drawn down the card slides the pick away and brings the market's next outcome.
        val root = card
        val now = SystemClock.uptimeMillis()
        // Down at (100, 40) and up at (105, 200), 80 ms later: 160 px down and 5 px sideways, read
        // as a downward swipe.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 40f, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 105f, 200f, 0))
        val odds = card.findViewById<TextView>(R.id.odds_value)!!
        // The bitmap is at least 1×1 because Bitmap.createBitmap rejects a width or height of
        // zero, which the list can have before layout.
        val frame = Bitmap.createBitmap(cards.width.coerceAtLeast(1), cards.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // Robolectric draws no frames itself and keeps one drawing time: each frame drawn here
        // moves the slide's start 50 ms back, as 50 ms between frames would.
        val slide = card.findViewById<android.view.View>(R.id.odds_info_container)!!
        StartHarness.waitFor {
            cards.draw(Canvas(frame))
            // The start time is moved back only while the animation runs; before it starts or
            // after it ends, the time is left alone.
            slide.animation?.let { if (it.hasStarted() && !it.hasEnded()) it.startTime = it.startTime - 50 }
            // The poll ends once the odds view shows the market's second outcome.
            odds.text == outcomes[1].odds
        }
        assertEquals(outcomes[1].odds, odds.text.toString())

        swipe.tap(R.id.add)
        // single() fails unless the slip holds exactly one selection.
        val picked = JalvedorSettings.getSelections().single()
        assertEquals(first.event.eventId, picked.event.eventId)
        assertEquals(outcomes[1].id, picked.outcome.id)
        assertEquals("Betslip (1)", swipe.activity.findViewById<TextView>(R.id.btn_betslip)!!.text.toString())
        // Runs the main-looper work due in the next 500 ms before the slip button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        val slip = StartHarness.after(swipe) { it.tap(R.id.btn_betslip) }
        assertTrue(slip.activity is JalvedorActivity)
    }
}
