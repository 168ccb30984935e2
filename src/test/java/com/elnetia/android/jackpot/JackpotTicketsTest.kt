package com.elnetia.android.jackpot

import com.elnetia.android.start.fingerTap
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.startSignedIn
import com.elnetia.plugin.elmelio.activities.RJackpotDraveNorActivity
import com.elnetia.plugin.jackpot.activities.RSportsBetTicketDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JackpotTicketsTest {
    /**
     * Created with the test instance; tickets seeded here are read back through the app's own
     * requests.
     */
    private val server = StartHarness.server()

    @After
    fun signOut() = StartHarness.signOut()

    @Test
    fun aSettledTicketShowsItsWinAndARunningOneIsUnderUnsettled() {
        val (_, user) = startSignedIn("08031360001", 50_000_000)
        // Round 2026118 ended 1, X, 2, 1: three of these picks are right, the level one wrong shares 20%
        // of the 5,000,000.00 pool with the round's other such ticket.
        server.jackpot.ticket(user.userId, "2026118", "100.00", 1, 2, 3, 2)
        // Round 2026120 is still open, so this ticket must appear under Unsettled as running.
        server.jackpot.ticket(user.userId, "2026120", "50.00", 1, 1, 1, 1)

        val tickets = StartHarness.passGate(StartHarness.start("elnetia://jackpotOrders"))
        assertTrue(tickets.activity is RJackpotDraveNorActivity)
        // The pager lays its neighbour page out too: read the page it shows.
        val pager = tickets.activity.requireViewById<ViewPager>(R.id.view_pager)
        // A lambda and not a value: the shown page changes when a tab is tapped, and the view must
        // be looked up again each time.
        val page = { (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView() }

        StartHarness.awaitText(page, "Won")
        val settled = StartHarness.texts(page())
        // 500,000.00 is the three-correct share: 20% of the 5,000,000.00 pool is 1,000,000.00,
        // split between this ticket and the round's other ticket with three right.
        assertTrue(settled.toString(), settled.containsAll(listOf("Won", "100.00", "500,000.00", "Variable v Arsenal Chelsea")))
        // The running ticket must not leak onto the settled page.
        assertFalse(settled.contains("Running"))

        StartHarness.tapText(tickets.activity.window.decorView, "Unsettled")
        StartHarness.awaitText(page, "Running")
        val running = StartHarness.texts(page())
        assertTrue(running.toString(), running.containsAll(listOf("50.00", "Variable v Manchester United Tottenham")))
        assertFalse(running.contains("Won"))
    }

    @Test
    fun theUnsettledTabShowsItsTicketWithNoSpinnerLeftOverIt() {
        val (_, user) = startSignedIn("08031360003", 50_000_000)
        server.jackpot.ticket(user.userId, "2026120", "50.00", 1, 1, 1, 1)

        val tickets = StartHarness.passGate(StartHarness.start("elnetia://jackpotOrders"))
        val pager = tickets.activity.requireViewById<ViewPager>(R.id.view_pager)
        val page = { (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView() }
        // The unsettled page, laid out beside the shown one, has its ticket before its tab is tapped.
        val unsettled = (pager.adapter as FragmentPagerAdapter).getItem(1)
        StartHarness.awaitText({ unsettled.requireView() }, "50.00")
        StartHarness.tapText(tickets.activity.window.decorView, "Unsettled")
        StartHarness.awaitText(page, "Running")
        val loading = page().requireViewById<View>(R.id.loading_view)
        // The loading view must end up hidden once the already loaded page is shown, not stay over
        // the ticket.
        StartHarness.waitFor { !loading.isShown }
        assertFalse(loading.isShown)
    }

    @Test
    fun aTicketOpensItsDetailsAndASettledOneIsDeleted() {
        val (_, user) = startSignedIn("08031360002", 50_000_000)
        // Two lost tickets of round 2026118 (1, X, 2, 1): no pick right, so the round's prizes stay as they are.
        val gone = server.jackpot.ticket(user.userId, "2026118", "70.00", 2, 1, 1, 2)
        // This second ticket stays, so the reopened list has something to wait for.
        server.jackpot.ticket(user.userId, "2026118", "40.00", 3, 3, 1, 3)

        val tickets = StartHarness.passGate(StartHarness.start("elnetia://jackpotOrders"))
        val pager = tickets.activity.requireViewById<ViewPager>(R.id.view_pager)
        val page = { (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView() }
        StartHarness.awaitText(page, "70.00")
        // Ticket rows carry their ticket id as the view tag, which picks out the deleted ticket's
        // row; after returns the screen the tap opens.
        val details = StartHarness.after(tickets) { StartHarness.find(page()) { it.tag == gone }!!.fingerTap() }
        assertTrue(details.activity is RSportsBetTicketDetailsActivity)
        val root = { details.activity.window.decorView }
        // 5000000.00 is the round's pool, and the four-correct line shows that prize with its one
        // winner.
        val wanted = listOf("Ticket ID: $gone", "Round 2026118", "Arsenal vs Chelsea", "Max winnings: 5000000.00",
            "4 correct: 3500000.00 · 1 winner(s)", "Delete")
        val shown = StartHarness.awaitTexts(details.activity, *wanted.toTypedArray())
        val rows = details.activity.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.ticket_recycler_view)
        // The message records the activity's finishing state and the list's item count, height and
        // child count, to tell an empty list from one not laid out.
        assertTrue("$shown finishing=${details.activity.isFinishing} rows=${rows.adapter?.itemCount} h=${rows.height} " +
            "children=${rows.childCount}", shown.containsAll(wanted))

        // Delete, confirmed: the ticket is gone from the list opened again; the other stays.
        StartHarness.tapText(root(), "Delete")
        // Delete asks for confirmation in an AlertDialog; only its positive button deletes.
        StartHarness.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).fingerTap()
        // After the delete the details screen closes and shows the success toast.
        StartHarness.waitFor { details.activity.isFinishing }
        assertEquals(details.activity.getString(R.string.common_feedback__successfully_deleted), ShadowToast.getTextOfLatestToast())
        val again = StartHarness.passGate(StartHarness.start("elnetia://jackpotOrders"))
        val pager2 = again.activity.requireViewById<ViewPager>(R.id.view_pager)
        val page2 = { (pager2.adapter as FragmentPagerAdapter).getItem(pager2.currentItem).requireView() }
        // Waiting for the kept 40.00 ticket makes sure the list has loaded before checking that
        // 70.00 is gone.
        StartHarness.awaitText(page2, "40.00")
        assertFalse(StartHarness.texts(page2()).contains("70.00"))
    }
}
