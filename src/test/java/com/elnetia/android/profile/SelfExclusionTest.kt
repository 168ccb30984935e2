/*
 * Signs a user in, goes from the Me tab to Settings and then to the self-exclusion page, picks a
 * period from its popup list and confirms it. The result is then checked in three places: the end
 * time the harness server stored, the sentence the page shows, and the timestamp the account
 * helper holds. Each step that opens a screen runs inside `after`, which returns the screen that
 * step opened. The activity-type assertions stop the test early if navigation lands somewhere
 * else.
 */
package com.elnetia.android.profile

import com.elnetia.android.start.fingerTap
import android.view.View
import android.widget.ListPopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.android.settings.SettingsActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.after
import com.elnetia.android.start.StartHarness.startSignedIn
import com.elnetia.android.start.StartHarness.tapText
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.android.user.selfexclusion.SelfExclusionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import route.RouteFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Self-exclusion from the Me tab's settings (its Self-Exclusion row, the self-exclusion link): a chosen period is sent and the exclusion's end shown. */
@RunWith(RobolectricTestRunner::class)
class SelfExclusionTest {
    /**
     * JUnit runs this whether the test passes or fails, so the signed-in session does not carry
     * into later tests.
     */
    @After
    fun signOut() = StartHarness.signOut()

    @Test
    fun aChosenPeriodIsSentAndTheExclusionsEndShown() {
        val (start, user) = startSignedIn("08031260003", 10_000_000)
        val me = StartHarness.passGate(after(start) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val settings = after(me) { it.tap(R.id.settings) }
        assertTrue(settings.activity is SettingsActivity)
        val page = after(settings) { tapText(it.activity.window.decorView, "Self-Exclusion") }
        assertTrue(page.activity is SelfExclusionActivity)
        val root = page.activity.window.decorView
        tapText(root, "Set up")
        // The period container appears only after Set up has moved the flow on, so the test waits
        // for it before tapping.
        waitFor { page.activity.findViewById<View>(R.id.period_container) != null }

        // The period list: 7 days.
        page.activity.findViewById<View>(R.id.period_container)!!.fingerTap()
        // Idling the main looper lets the popup show before its field is read below.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The popup is reached by reflection. The nav host inside the activity holds the set-up
        // fragment as its primary navigation fragment, and that fragment's private periodPopup
        // field is the ListPopupWindow. Renaming that field breaks this test at run time, not at
        // compile time.
        val host = (page.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.selfExclusionIntroFragment) as NavHostFragment
        val setup = host.childFragmentManager.primaryNavigationFragment!!
        val popup = setup.javaClass.getDeclaredField("periodPopup").apply { isAccessible = true }.get(setup) as ListPopupWindow
        // Position 2 is expected to be the 7-day entry, which the next assertion confirms against
        // the shown selection.
        popup.performItemClick(2)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("7 days", page.activity.findViewById<android.widget.TextView>(R.id.period_selection)!!.text.toString())
        tapText(root, "Continue")

        StartHarness.awaitTexts(page.activity, "You will be self-excluded for 7 days.")
        tapText(root, "Confirm")
        // The server records the end only after Confirm's request lands, so the test polls until
        // it is stored.
        waitFor { StartHarness.server().profile.selfExclusionEnd(user.userId) != null }
        val end = StartHarness.server().profile.selfExclusionEnd(user.userId)!!
        // The stored end must lie within one minute of now plus 7 × 24 × 3600 × 1000 = 604,800,000
        // ms, which leaves room for the time the flow itself took.
        assertTrue(Math.abs(end - (System.currentTimeMillis() + 7 * 24L * 3600 * 1000)) < 60_000)
        // The expected sentence formats the same end as month/day/year in the US locale, so the
        // page must use exactly that date format.
        val shown = "You are self-excluded until " + SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Date(end)) + "."
        assertTrue(StartHarness.awaitTexts(page.activity, shown).contains(shown))
        // The account helper must hold the very same timestamp the server stored, not one that was
        // recomputed.
        assertEquals(end, AccountHelper.getInstance().selfExclusionUTCTimeStamp)
    }
}
