package com.elnetia.android.jackpot

import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.startSignedIn
import com.elnetia.plugin.elmelio.activities.RJackpotDraveNorActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JackpotTicketsTest {
    private val server = StartHarness.server()

    @After
    fun signOut() = StartHarness.signOut()

    @Test
    fun aSettledTicketShowsItsWinAndARunningOneIsUnderUnsettled() {
        val (_, user) = startSignedIn("08031360001", 50_000_000)
        // Round 2026118 ended 1, X, 2, 1: three of these picks are right, the level one wrong shares 20%
        // of the 5,000,000.00 pool with the round's other such ticket.
        server.jackpot.ticket(user.userId, "2026118", "100.00", 1, 2, 3, 2)
        server.jackpot.ticket(user.userId, "2026120", "50.00", 1, 1, 1, 1)

        val tickets = StartHarness.passGate(StartHarness.start("elnetia://jackpotOrders"))
        assertTrue(tickets.activity is RJackpotDraveNorActivity)
        // The pager lays its neighbour page out too: read the page it shows.
        val pager = tickets.activity.requireViewById<ViewPager>(R.id.view_pager)
        val page = { (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView() }

        StartHarness.awaitText(page, "Won")
        val settled = StartHarness.texts(page())
        assertTrue(settled.toString(), settled.containsAll(listOf("Won", "100.00", "500,000.00", "Variable v Arsenal Chelsea")))
        assertFalse(settled.contains("Running"))

        StartHarness.tapText(tickets.activity.window.decorView, "Unsettled")
        StartHarness.awaitText(page, "Running")
        val running = StartHarness.texts(page())
        assertTrue(running.toString(), running.containsAll(listOf("50.00", "Variable v Manchester United Tottenham")))
        assertFalse(running.contains("Won"))
    }
}
