package com.elnetia.android.message

import com.elnetia.android.start.fingerTap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.feature.message.MessageActivity
import com.elnetia.plugin.elmelio.activities.ResultsActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory
import androidx.fragment.app.FragmentActivity
import app.util.Router
import app.gift.navigation.Destination

/** The message inbox (opened from the Me tab's Messages row) with its system notices and their unread mark. */
@RunWith(RobolectricTestRunner::class)
class InboxTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    /** The Me tab (the app's me link) and its Messages row. */
    private fun openInbox(main: StartHarness.Screen): StartHarness.Screen {
        val me = StartHarness.passGate(StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME)) })
        val tab = (me.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.main_content)!!
        return StartHarness.after(me) { tab.requireView().findViewById<View>(com.appsflyer.R.id.message)!!.fingerTap() }
    }

    @Test
    fun unreadNoticesMarkTheSystemTabWhichListsThemAndANoticeOpensItsLink() {
        val (main, _) = StartHarness.startSignedIn("8030002001", 1_000_000)
        server.media.postNotice("Maintenance tonight", "Deposits pause from 2 to 3 am.", null)
        server.media.postNotice("Results are in", "See how your teams did.", "elnetia://results")
        val inbox = openInbox(main)
        assertTrue(inbox.activity.toString(), inbox.activity is MessageActivity)
        val tip = { inbox.activity.findViewById<TabLayout>(R.id.tab)!!.getTabAt(1)!!.customView!!.findViewById<View>(R.id.tip)!! }
        StartHarness.waitFor { tip().visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, tip().visibility)

        // A swipe to the system page (the pager settles on it at once).
        inbox.activity.findViewById<ViewPager>(R.id.message_view_pager)!!.setCurrentItem(1, false)
        val root = { inbox.activity.window.decorView }
        awaitText(root, "Maintenance tonight")
        awaitText(root, "See how your teams did.")
        StartHarness.waitFor { tip().visibility == View.GONE }
        assertEquals(View.GONE, tip().visibility)

        val results = StartHarness.after(inbox) { StartHarness.tapText(root(), "Results are in") }
        assertTrue(results.activity.toString(), results.activity is ResultsActivity)
    }

    @Test
    fun aFullPageOfNoticesLoadsTheNextPageAtItsEnd() {
        val (main, _) = StartHarness.startSignedIn("8030002003", 1_000_000)
        for (i in 1..25) server.media.postNotice("Notice $i", "Text $i", null)
        val inbox = openInbox(main)
        inbox.activity.findViewById<ViewPager>(R.id.message_view_pager)!!.setCurrentItem(1, false)
        val root = { inbox.activity.window.decorView }
        awaitText(root, "Notice 25")
        val list = inbox.activity.findViewById<RecyclerView>(R.id.system_recycler)!!
        // The first page holds 20 (Notice 25 to Notice 6) and a footer that fetches the next page after the last id.
        StartHarness.waitFor { list.adapter?.itemCount == 21 }
        list.scrollToPosition(20)
        // Notices of earlier tests (the stand-in outlives a test) are older and follow these.
        StartHarness.waitFor { (list.adapter?.itemCount ?: 0) > 21 }
        assertTrue((list.adapter?.itemCount ?: 0) > 21)
        list.scrollToPosition(24)
        awaitText(root, "Notice 1")
    }
}
