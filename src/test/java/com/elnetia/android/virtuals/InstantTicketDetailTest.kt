/*
 * Follows one single ticket from placement, through settlement, into its detail screen. After a
 * Home pick with stake 10, Kick Off plays the round, and the game page's settled message tells
 * whether the ticket won or lost. The bet history row for that ticket id then opens the detail,
 * whose pick line must end in the matching Won or Lost. The Home button's text, "Home <odds>",
 * supplies the odds that the detail repeats.
 */
package com.elnetia.android.virtuals

import com.elnetia.android.start.fingerTap
import android.widget.Button
import android.widget.EditText
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.plugin.torsavik.activities.DraveNorDetailActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** A played ticket's row in the instant bet history opens its detail: the match's score and the pick's result. */
@RunWith(RobolectricTestRunner::class)
class InstantTicketDetailTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aHistoryRowOpensTheTicketsDetail() {
        val (main, _) = StartHarness.startSignedIn("8030002604", 1_000_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.VIRTUAL)) }
        val page = StartHarness.after(lobby) { StartHarness.tapText(it.activity.window.decorView, "Play") }
        val root = { page.activity.window.decorView }
        awaitText(root, "England")
        val home = StartHarness.find(root()) { it is Button && it.isShown && it.text.startsWith("Home ") } as Button
        home.fingerTap()
        page.activity.findViewById<EditText>(R.id.iwqk_stake)!!.setText("10")
        page.tap(R.id.iwqk_place_bet)
        // The id comes from the placed message, so the settled message, the history row and the
        // detail heading all refer to this one ticket.
        val ticketId = awaitText(root, "placed", match = { it.startsWith("Ticket ") && it.endsWith(" placed") }).text.split(" ")[1]
        val live = StartHarness.after(page) { it.tap(R.id.iwqk_kick_off) }
        // The settled message appears on the game page's root rather than the live screen's, so
        // root is polled even though the live screen is open.
        val won = awaitText(root, "settled", match = { it.contains(Regex("Ticket $ticketId (won|lost)")) }).text.contains("won")
        val history = StartHarness.after(page) { it.tap(R.id.bet_history) }
        val detail = StartHarness.after(history) { StartHarness.tapText(it.activity.window.decorView, "Single Ticket $ticketId") }
        assertTrue(detail.activity.toString(), detail.activity is DraveNorDetailActivity)
        val droot = { detail.activity.window.decorView }
        awaitText(droot, "Ticket No. $ticketId")
        // A score line reads like "A vs B 2:1"; the regex needs team names on both sides and a
        // numeric score.
        awaitText(droot, "score", match = { it.matches(Regex(".+ vs .+ \\d+:\\d+")) })
        // With a button text of "Home 1.85" and a win, the expected line is "1X2: Home @ 1.85
        // (Won)".
        awaitText(droot, "1X2: Home @ ${home.text.split(" ")[1]} (${if (won) "Won" else "Lost"})")
        // Screens are destroyed from the last opened back to the game page.
        detail.controller.pause().stop().destroy()
        history.controller.pause().stop().destroy()
        live.controller.pause().stop().destroy()
        page.controller.pause().stop().destroy()
    }
}
