package com.elnetia.android.virtuals

import com.elnetia.android.start.fingerTap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.torsavik.widget.InteractiveMarketPanel
import com.jaygoo.widget.RangeSeekBar
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import route.RouteFactory

/** A match's page shows the total goals market as a slider; the range set on it shows its odds, and a tap puts it on the slip. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class SliderMarketTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aSliderMarketIsShownAndBet() {
        val (main, _) = StartHarness.startSignedIn("8030005014", 1_000_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.VIRTUAL)) }
        val page = StartHarness.after(lobby) { StartHarness.tapText(it.activity.window.decorView, "Play") }
        val match = awaitText({ page.activity.window.decorView }, "a match", match = { it.contains(" v ") })
        val detail = StartHarness.after(page) { match.fingerTap() }
        val root = { detail.activity.window.decorView }
        awaitText(root, "Total goals")
        val panel = StartHarness.find(root()) { it is InteractiveMarketPanel } as InteractiveMarketPanel
        val odds = panel.findViewById<TextView>(R.id.range_label)!!
        // The first tick at first (no goals); the whole range, 0 to 3 and more goals, has its own odds.
        assertTrue(odds.text.toString(), odds.isShown && odds.text.matches(Regex("\\d+\\.\\d\\d")))
        val none = odds.text.toString()
        panel.findViewById<RangeSeekBar>(R.id.range_seek_bar)!!.setProgress(0f, 100f)
        assertTrue(odds.text.toString(), odds.isShown && odds.text.matches(Regex("\\d+\\.\\d\\d")) && odds.text.toString() != none)
        // A finger on the odds picks them (the seek bar lies below, not over them).
        val frame = panel.findViewById<View>(R.id.range_frame)!!
        val (unpickedColour, unpickedBackground) = odds.currentTextColor to frame.background.current.constantState
        val (x, y) = frame.left + frame.width / 2f to frame.top + frame.height / 2f
        val t = SystemClock.uptimeMillis()
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        awaitText(root, "Place bet (1)")
        // Picked (the page lays its markets out anew), the odds stand on the checked background in a colour of their own.
        val picked = { id: Int -> (StartHarness.find(root()) { it is InteractiveMarketPanel } as InteractiveMarketPanel).findViewById<View>(id)!! }
        StartHarness.waitFor { (picked(R.id.range_label) as TextView).currentTextColor != unpickedColour }
        assertNotEquals(unpickedColour, (picked(R.id.range_label) as TextView).currentTextColor)
        assertNotEquals(unpickedBackground, picked(R.id.range_frame).background.current.constantState)
        // A 1X2 outcome tapped shows picked as the slider's odds do; the others stay on the normal background.
        val outcome = { prefix: String -> awaitText(root, prefix, match = { it.startsWith(prefix) }) as Button }
        outcome("Away ").fingerTap()
        StartHarness.waitFor { outcome("Away ").isSelected }
        assertTrue(outcome("Away ").isSelected && !outcome("Home ").isSelected)
        assertNotEquals(outcome("Home ").background.current.constantState, outcome("Away ").background.current.constantState)
        detail.controller.pause().stop().destroy()
        page.controller.pause().stop().destroy()
    }
}
