/*
 * Drives the Multi Maker screen reached from its deep link, with the screen's configuration set on
 * the harness server first. The tests tick leagues in the filter popup and move the odds slider
 * with synthetic touches. They then check the rows in the recycler view, the requests the server
 * received, the lock and delete buttons, Spin and Add selection, or the slip the multiple lands
 * on. settle() follows actions because the screen debounces its listeners and replies arrive
 * later; without it, rows would be read before they change.
 */
package com.elnetia.android.slip

import com.elnetia.android.start.fingerTap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.jalvedor.JalvedorSettings
import com.elnetia.android.galvovio.GalvoVioActivity
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.texts
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity
import com.jaygoo.widget.RangeSeekBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Multi Maker: a multiple built from the odds filters goes onto the bet slip. */
@RunWith(RobolectricTestRunner::class)
class MultiMakerTest {
    private val server = StartHarness.server()

    @After
    fun clearSlip() {
        // Selections persist in the slip settings beyond the activity, so they are cleared after
        // each test.
        JalvedorSettings.clearSelections()
    }

    /** Lets the screen's debounced listeners (250 ms) and the replies run. */
    private fun settle() {
        // Runs for 1.5 s of wall time. Each turn advances the main looper's clock by 300 ms,
        // enough for a 250 ms debounce to fire, then sleeps 50 ms so replies from other threads
        // can post back.
        val deadline = System.currentTimeMillis() + 1500
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            Thread.sleep(50)
        }
    }

    /** A finger put down on the odds slider where [from] (of 1..100) lies, moved to [progress], and lifted. */
    private fun RangeSeekBar.touch(progress: Float, from: Float = progress) {
        // Maps a progress value to an x position along the bar. For example, with min 1 and max
        // 100 on a 990-pixel bar, progress 45 lands at 990 × 44 / 99 = 440.
        val x = { p: Float -> width * (p - minProgress) / (maxProgress - minProgress) }
        // All three events share one down time, with event times 25 ms apart, so they form a
        // single gesture.
        val now = SystemClock.uptimeMillis()
        // The finger goes down at from and lifts at progress. When from is left at its default,
        // all three events land on the same point.
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x(from), height / 2f, 0))
        dispatchTouchEvent(MotionEvent.obtain(now, now + 25, MotionEvent.ACTION_MOVE, x(progress), height / 2f, 0))
        dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x(progress), height / 2f, 0))
    }

    /**
     * Even with no total-odds setting, the screen from the link must show its list.
     */
    @Test
    fun theLinkOpensMultiMakerWithNoOddsSetting() {
        // Configuration is set before startToMain, so it is in place when the app starts.
        server.configs.set("lorveMex-query", "application", "multi_maker_max_req_num", "10")
        // A null value leaves the total-odds setting with no value.
        server.configs.set("lorveMex-query", "application", "multi_maker_total_odds_setting", null)
        StartHarness.startToMain()
        val maker = StartHarness.passGate(StartHarness.start("elnetia://multi_maker"))
        assertTrue(maker.activity is GalvoVioActivity)
        assertTrue(maker.activity.findViewById<View>(R.id.multi_maker_recycler_view)!!.isShown)
    }

    @Test
    fun oddsFiltersBuildAMultipleThatGoesOnTheSlip() {
        server.configs.set("lorveMex-query", "application", "multi_maker_toggle", "true")
        server.configs.set("lorveMex-query", "application", "multi_maker_max_req_num", "10")
        // The total-odds setting is a JSON object with a min of 10 and a max of 100.
        server.configs.set("lorveMex-query", "application", "multi_maker_total_odds_setting", "{\"min\":10,\"max\":100}")
        // Selections are cleared before starting as well, because the slip is later checked for
        // exactly the two that were added.
        JalvedorSettings.clearSelections()
        StartHarness.startToMain()

        val maker = StartHarness.passGate(StartHarness.start("elnetia://multi_maker"))
        assertTrue(maker.activity is GalvoVioActivity)
        val rows = maker.activity.findViewById<RecyclerView>(R.id.multi_maker_recycler_view)!!

        // The league filter: England's and Spain's leagues are ticked and applied.
        maker.activity.findViewById<View>(R.id.filter_league)!!.fingerTap()
        settle()
        // The league filter opens as a popup window, and Robolectric's application shadow returns
        // the latest one shown.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        val leagues = popup.contentView.findViewById<RecyclerView>(R.id.recycler)!!
        (0 until leagues.childCount).map { leagues.getChildAt(it) as CheckBox }
            .filter { it.text == "Premier League" || it.text == "LaLiga" }.forEach { it.fingerTap(); settle() }
        // Apply sends the ticked leagues, so the last request the server saw must list exactly
        // their two tournament ids.
        popup.contentView.findViewById<View>(R.id.apply)!!.fingerTap()
        settle()
        val pref = server.slipExtras.galvoVioRequests.last().getAsJsonObject("preference")
        // The ids are compared as sets, so their order in the request does not matter.
        assertEquals(setOf("sr:tournament:17", "sr:tournament:8"), pref.getAsJsonArray("leagueIds").map { it.asString }.toSet())

        // Each selection's odds from 2: the 1.45 favourite drops out, Sevilla's 2.30 stays.
        val slider = maker.activity.findViewById<View>(R.id.select_odds_range_view)!!
            .findViewById<RangeSeekBar>(R.id.select_range_slider)!!
        slider.touch(45f)
        settle()
        // Only the row at or above the raised lower bound is left.
        assertEquals(1, rows.childCount)
        assertTrue(texts(rows).contains("2.30"))

        // From 1.4 both favourites fit: the multiple is Liverpool 1.45 and Sevilla 2.30.
        slider.touch(31f)
        settle()
        assertEquals(2, rows.childCount)
        assertTrue(texts(rows).containsAll(listOf("1.45", "2.30")))

        // Adding it to the slip (all selections) opens the slip with the multiple on it.
        maker.activity.findViewById<View>(R.id.add_to_jalvedor)!!.fingerTap()
        settle()
        // Adding to the slip opens a dialog, and its OK button moves to the slip activity, which
        // after() returns.
        val slip = StartHarness.after(maker) { ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok)!!.fingerTap() }
        assertTrue(slip.activity is JalvedorActivity)
        // Exactly two selections must be on the slip, in this order.
        assertEquals(listOf("sr:match:1002", "sr:match:1003"), JalvedorSettings.getSelections().map { it.event.eventId })
        // 1.45 × 2.30 = 3.335, which the slip shows as 3.33.
        assertEquals("3.33", slip.activity.findViewById<TextView>(R.id.slip_total_odds)!!.text.toString())
    }

    /** Multi Maker opened from the link with England's and Spain's leagues applied: Liverpool 1.45 and Sevilla 2.30. */
    private fun openWithTwoRows(): StartHarness.Screen {
        server.configs.set("lorveMex-query", "application", "multi_maker_toggle", "true")
        server.configs.set("lorveMex-query", "application", "multi_maker_max_req_num", "10")
        StartHarness.startToMain()
        val maker = StartHarness.passGate(StartHarness.start("elnetia://multi_maker"))
        maker.activity.findViewById<View>(R.id.filter_league)!!.fingerTap()
        settle()
        val leagues = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
        leagues.findViewById<RecyclerView>(R.id.recycler)!!.let { r -> (0 until r.childCount).map { r.getChildAt(it) as CheckBox } }
            .filter { it.text == "Premier League" || it.text == "LaLiga" }.forEach { it.fingerTap(); settle() }
        leagues.findViewById<View>(R.id.apply)!!.fingerTap()
        settle()
        // Returns the screen after the two leagues are applied, so each of the three tests below
        // starts from the same rows.
        return maker
    }

    /** A finger on the view [id] of the row whose odds read [odds]. */
    private fun StartHarness.Screen.tapRow(odds: String, id: Int) {
        // The row is found by its odds text. first() fails if no laid-out row shows it, since
        // childCount counts only rows currently attached.
        val rows = activity.findViewById<RecyclerView>(R.id.multi_maker_recycler_view)!!
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).contains(odds) }.findViewById<View>(id)!!.fingerTap()
        // Settling after each tap lets the list update before the next row is looked up.
        settle()
    }

    @Test
    fun theLockKeepsARowAndTheXTakesAnUnlockedRowOff() {
        val maker = openWithTwoRows()
        val rows = maker.activity.findViewById<RecyclerView>(R.id.multi_maker_recycler_view)!!
        // Locking the 1.45 row makes its X refuse with a dialog rather than remove the row.
        maker.tapRow("1.45", R.id.lock_event_img)
        maker.tapRow("1.45", R.id.delete_event)
        assertTrue(StartHarness.findText(ShadowDialog.getLatestDialog().window!!.decorView, "Please unlock first") != null)
        // The dialog is dismissed before the next row is tapped.
        ShadowDialog.getLatestDialog().dismiss()
        maker.tapRow("2.30", R.id.delete_event)
        // The unlocked 2.30 row is removed, leaving only the locked 1.45 row.
        assertEquals(1, rows.childCount)
        assertTrue(texts(rows).contains("1.45"))
    }

    @Test
    fun spinStaysOnAfterManyTapsWhileRowsAreLeftToFill() {
        val maker = openWithTwoRows()
        val spin = maker.activity.findViewById<View>(R.id.spin_selection)!!
        // Eight taps on one lock toggle it on and off four times, ending unlocked. Spin, the
        // league filter and the slider must all stay usable throughout.
        repeat(8) { maker.tapRow("1.45", R.id.lock_event_img) }
        assertTrue(spin.isEnabled && maker.activity.findViewById<View>(R.id.filter_league)!!.isEnabled)
        assertTrue(maker.activity.findViewById<View>(R.id.select_range_slider)!!.isShown)
        // A ninth tap leaves 1.45 locked, and 2.30 is then locked as well.
        maker.tapRow("1.45", R.id.lock_event_img)
        maker.tapRow("2.30", R.id.lock_event_img)
        // Two of the ten rows asked for are locked: a Spin has eight to fill.
        assertTrue(spin.isEnabled)
    }

    @Test
    fun addSelectionAddsOneRowAndSpinKeepsTheLockedRowsAndTheOddsRange() {
        val maker = openWithTwoRows()
        val rows = maker.activity.findViewById<RecyclerView>(R.id.multi_maker_recycler_view)!!
        val tap = { id: Int -> maker.activity.findViewById<View>(id)!!.fingerTap(); settle() }
        // Add selection adds one selection not shown and keeps the rows shown.
        maker.tapRow("2.30", R.id.delete_event)
        maker.tapRow("1.45", R.id.delete_event)
        tap(R.id.add_selection)
        // Each Add selection brings one row back: first 1.45, then 2.30.
        assertEquals(listOf("1.45"), texts(rows).filter { it == "1.45" || it == "2.30" })
        tap(R.id.add_selection)
        assertEquals(listOf("1.45", "2.30"), texts(rows).filter { it == "1.45" || it == "2.30" })
        // Spin keeps locked Sevilla and fills the other row with a selection not shown.
        maker.tapRow("2.30", R.id.lock_event_img)
        maker.tapRow("1.45", R.id.delete_event)
        tap(R.id.spin_selection)
        // Spin keeps the count at two rows.
        assertEquals(2, rows.childCount)
        // The X on 2.30 still refuses, which shows the lock survived the Spin.
        maker.tapRow("2.30", R.id.delete_event)
        assertTrue(StartHarness.findText(ShadowDialog.getLatestDialog().window!!.decorView, "Please unlock first") != null)
        ShadowDialog.getLatestDialog().dismiss()
        // With odds from 2, Spin keeps the range: the 1.45 row stays out.
        maker.activity.findViewById<RangeSeekBar>(R.id.select_range_slider)!!.touch(45f)
        settle()
        tap(R.id.spin_selection)
        // With the lower bound raised, Spin does not bring the 1.45 row back, and the locked 2.30
        // row stays.
        assertEquals(listOf("2.30"), texts(rows).filter { it == "1.45" || it == "2.30" })
    }

    @Test
    fun aFilterLeavingNoSelectionKeepsSpinTheTabsAndTheSliderOn() {
        val maker = openWithTwoRows()
        val slider = maker.activity.findViewById<RangeSeekBar>(R.id.select_range_slider)!!
        // The low thumb dragged to 99: odds from 20.
        slider.touch(99f, from = 1f)
        settle()
        // findText returns null when the text is absent, so the !! fails the test at this point.
        assertTrue(StartHarness.findText(maker.activity.window.decorView, "No selections found")!!.isShown)
        assertTrue(maker.activity.findViewById<View>(R.id.spin_selection)!!.isEnabled && slider.isShown)
        // The league filter must stay enabled even when no selection fits.
        assertTrue(maker.activity.findViewById<View>(R.id.filter_league)!!.isEnabled)
        // A Spin that finds nothing keeps the empty result's message.
        maker.activity.findViewById<View>(R.id.spin_selection)!!.fingerTap()
        settle()
        assertTrue(StartHarness.findText(maker.activity.window.decorView, "No selections found")?.isShown == true)
        // Widened again, the rows come back.
        slider.touch(1f)
        settle()
        // With the range widened, both rows return.
        assertEquals(2, maker.activity.findViewById<RecyclerView>(R.id.multi_maker_recycler_view)!!.childCount)
    }
}
