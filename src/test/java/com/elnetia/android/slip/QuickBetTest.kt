package com.elnetia.android.slip

import com.elnetia.android.start.fingerTap
import android.content.DialogInterface
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.jalvedor.ActivityTracker
import app.jalvedor.AppConfig
import app.util.ServiceLocator
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.plugin.elmelio.activities.BriteRaActivity
import com.elnetia.plugin.elmelio.widget.OutcomeButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.elnetia.android.start.StartHarness.texts

/**
 * The one-tap quick bet: on a list page that allows quick place (the best-odds list), the
 * first tapped odds open the quick bet panel with the default stake; a stake typed on its keyboard
 * is placed after the confirm.
 */
@RunWith(RobolectricTestRunner::class)
class QuickBetTest {
    private val server = StartHarness.server()
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Lets the app's network callbacks run for a while, or until the condition holds. */
    private fun await(ms: Long = 20_000, done: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @After
    fun signOut() = StartHarness.signOut()

    @Test
    fun aTappedOddOpensTheQuickBetWithTheDefaultStakeAndATypedStakeIsPlaced() {
        // Robolectric keeps statics between tests: drop the activity tracker an earlier test's App made.
        ActivityTracker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val (_, user) = StartHarness.startSignedIn("08031247001", 50_000_000)

        // The best-odds list, by its app link: a page with the slip button and quick place on.
        val app = shadowOf(context)
        assertTrue(ServiceLocator.getRouter().navigate("elnetia://briteRa"))
        val list = Robolectric.buildActivity(BriteRaActivity::class.java, app.nextStartedActivity).setup().visible().get()
        val page = list.window.decorView
        await { texts(page).contains("1.45") }

        // One tap on Liverpool's home odds: the quick bet shows the pick with the default stake.
        (StartHarness.find(page) { it is OutcomeButton && it.text.toString() == "1.45" } as OutcomeButton).fingerTap()
        await(2_000)
        val stake = page.findViewById<EditText>(R.id.single_edit_text)!!
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("Liverpool vs Everton", "1.45")))
        assertEquals(AppConfig.getInstance().defaultStake.toPlainString(), stake.text.toString())

        // The stake field opens the app's keyboard: 25 instead.
        stake.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        stake.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        await(300)
        val keys = page.findViewById<View>(R.id.custom_number_keyboard)!!.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertTrue(keys.isShown)
        for (position in listOf(13, 1, 4)) { // clear, 2, 5
            keys.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.tv_key)!!.fingerTap()
        }
        await(300)
        assertEquals("25", stake.text.toString())
        assertEquals("36.25", page.findViewById<TextView>(R.id.pot_win_value)!!.text.toString())

        // Place bet, confirm: the stand-in records the single and takes the stake.
        page.findViewById<View>(R.id.place_bet_btn_layout)!!.fingerTap()
        await(1_000)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).fingerTap()
        await { server.sportsbook.orders(user.userId).isNotEmpty() }
        val order = server.sportsbook.orders(user.userId).single()
        assertEquals("25.00", order["totalStake"])
        assertEquals(listOf("sr:match:1002_1__1"), order["selections"])
        assertEquals(49_750_000, user.balance)
    }

    /** The stake keeps two decimals at most: "00" after one decimal digit is refused. */
    @Test
    fun doubleZeroAfterOneDecimalDigitIsRefused() {
        ActivityTracker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        StartHarness.startSignedIn("08031247002", 50_000_000)
        val app = shadowOf(context)
        assertTrue(ServiceLocator.getRouter().navigate("elnetia://briteRa"))
        val list = Robolectric.buildActivity(BriteRaActivity::class.java, app.nextStartedActivity).setup().visible().get()
        val page = list.window.decorView
        await { texts(page).contains("1.45") }
        (StartHarness.find(page) { it is OutcomeButton && it.text.toString() == "1.45" } as OutcomeButton).fingerTap()
        await(2_000)
        val stake = page.findViewById<EditText>(R.id.single_edit_text)!!
        stake.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        stake.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        await(300)
        val keys = page.findViewById<View>(R.id.custom_number_keyboard)!!.findViewById<RecyclerView>(R.id.recycler_view)!!
        for (position in listOf(13, 1, 4, 11, 4, 12)) { // clear, 2, 5, ".", 5, "00"
            keys.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.tv_key)!!.fingerTap()
        }
        await(300)
        assertEquals("25.5", stake.text.toString())
    }
}
