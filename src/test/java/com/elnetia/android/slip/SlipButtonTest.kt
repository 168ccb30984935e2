/*
 * Checks, under Robolectric, that picking odds on the best-odds list raises the count on the
 * page's floating slip button, and that the button opens the slip activity with that pick. The
 * test clears stored selections, starts at the main screen and routes the app link to get the
 * list's intent. It launches the list, waits until the odds 1.45 are drawn, then taps them and the
 * button in turn.
 */
package com.elnetia.android.slip

import com.elnetia.android.start.fingerTap
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.jalvedor.JalvedorSettings
import app.util.ServiceLocator
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitTexts
import com.elnetia.plugin.elmelio.activities.BriteRaActivity
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity
import com.elnetia.plugin.elmelio.widget.OutcomeButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sports pages' floating slip button shows the picks' count and opens the slip. */
@RunWith(RobolectricTestRunner::class)
class SlipButtonTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun signOut() = StartHarness.signOut()

    @Test
    fun aPickOnASportsPageCountsOnTheSlipButtonWhichOpensTheSlip() {
        // Selections kept by an earlier test would make the badge start above "0".
        JalvedorSettings.clearSelections()
        StartHarness.startToMain()
        assertTrue(ServiceLocator.getRouter().navigate("elnetia://briteRa"))
        val list = StartHarness.launch(shadowOf(context).nextStartedActivity) as BriteRaActivity
        awaitTexts(list, "1.45")
        val page = list.window.decorView
        val badge = page.findViewById<TextView>(R.id.bs_btn)!!
        assertEquals("0", badge.text.toString())

        (StartHarness.find(page) { it is OutcomeButton && it.text.toString() == "1.45" } as OutcomeButton).fingerTap()
        // The tap's badge update runs on the main looper, so the looper is drained before the
        // count is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("1", badge.text.toString())

        // The button opens the slip with the pick.
        page.findViewById<android.view.View>(R.id.jalvedor_btn_layout_id)!!.fingerTap()
        // The slip button starts a new activity; its intent is taken from the application's shadow
        // and launched through the harness.
        val slip = StartHarness.launch(shadowOf(context).nextStartedActivity)
        assertTrue(slip is JalvedorActivity)
        assertTrue(awaitTexts(slip, "Liverpool vs Everton").contains("1.45"))
    }
}
