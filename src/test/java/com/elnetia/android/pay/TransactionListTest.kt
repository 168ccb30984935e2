/*
 * Seeds one deposit and one offline withdrawal on the server, opens the transactions route and
 * narrows the list twice. The first filter picks the withdrawals category from a popup; the second
 * picks a date range on a calendar screen. Amounts show in units of ten thousand, so the seeded
 * 200_000 and 300_000 read as +20.00 and -30.00. The calendar's result is handed back to the list
 * by hand, with a pause and a resume around it.
 */
package com.elnetia.android.pay

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.transaction.ui.calendar.BranoToActivity
import com.elnetia.android.transaction.ui.txlist.TxListActivity
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import route.RouteFactory

/** The transactions route (the Me tab's) lists the account's transactions by category and date range. */
@RunWith(RobolectricTestRunner::class)
class TransactionListTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun theListShowsTheCategoryPickedWithinTheDateRangePicked() {
        val (main, user) = StartHarness.startSignedIn("8030000401", 1_000_000)
        server.payments.pastDeposit(user, 200_000)
        server.trades.withdrawOffline(user, 300_000, "P401")
        val list = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS)) }
        assertTrue(list.activity.toString(), list.activity is TxListActivity)
        val root = { list.activity.window.decorView }
        // Both rows must be present before filtering, or their absence later would prove nothing.
        awaitText(root, "+20.00")
        awaitText(root, "-30.00")

        // Withdrawals only, from the category list.
        StartHarness.tapText(root(), list.activity.getString(R.string.page_transaction__all_categories))
        // The category list is a PopupWindow, so it is found through the application shadow's
        // latest popup, not in the activity's views.
        val categories = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow!!.contentView
        StartHarness.tapText(categories, list.activity.getString(R.string.page_transaction__withdrawals))
        // The category label now shows the withdrawals choice.
        awaitText(root, list.activity.getString(R.string.page_transaction__withdrawals))
        StartHarness.waitFor { StartHarness.findText(root(), "+20.00") == null }
        assertNull(StartHarness.findText(root(), "+20.00"))
        awaitText(root, "-30.00")

        // A range of two days of last month holds none of today's transactions.
        val picker = StartHarness.after(list) { it.tap(R.id.dateRangeDropdownEntry) }
        assertTrue(picker.activity.toString(), picker.activity is BranoToActivity)
        val days = { picker.activity.findViewById<View>(R.id.calendar_view)!! }
        // "<" moves the calendar back one month; days 1 and 2 are then tapped as the range's first
        // and last day.
        StartHarness.tapText(days(), "<")
        StartHarness.tapText(days(), "1")
        StartHarness.tapText(days(), "2")
        picker.tap(R.id.apply_btn)
        // The picker finishes once apply is tapped, which means its result is set.
        StartHarness.waitFor { picker.activity.isFinishing }
        list.controller.pause()
        // The picker's result is delivered to the list between a pause and a resume, as when
        // returning from a started activity.
        shadowOf(list.activity).receiveResult(picker.activity.intent, shadowOf(picker.activity).resultCode, shadowOf(picker.activity).resultIntent)
        list.controller.resume()
        // Both empty-state messages are expected for a range that holds no transactions.
        awaitText(root, list.activity.getString(R.string.common_feedback__no_records_found))
        awaitText(root, list.activity.getString(R.string.page_transaction__select_a_date_range_to_find_more_records))
        // The previous range's rows are gone.
        assertNull(StartHarness.findText(root(), "-30.00"))
    }
}
