/*
 * Places a two-pick multiple, plays the round, and checks that the results screen's ticket detail
 * lists both selections with their scores. The two Home buttons come from different matches, and
 * their texts supply the odds the detail must repeat. From the live score, Skip to result opens
 * the results. There the Sim ticket details tab and the Show details button expand the ticket.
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
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** The round's results' Sim ticket details list the round's tickets; a ticket's Show details opens a row per bet's selection. */
@RunWith(RobolectricTestRunner::class)
class RoundTicketsTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aRoundTicketsDetailListsEachBet() {
        val (main, _) = StartHarness.startSignedIn("8030005012", 1_000_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.VIRTUAL)) }
        val page = StartHarness.after(lobby) { StartHarness.tapText(it.activity.window.decorView, "Play") }
        val root = { page.activity.window.decorView }
        awaitText(root, "England")
        val first = StartHarness.find(root()) { it is Button && it.isShown && it.text.startsWith("Home ") } as Button
        first.fingerTap()
        // The identity check !== skips the button already picked, so a different match's Home is
        // taken.
        val second = StartHarness.find(root()) { it is Button && it.isShown && it.text.startsWith("Home ") && it !== first } as Button
        second.fingerTap()
        page.activity.findViewById<EditText>(R.id.iwqk_stake)!!.setText("10")
        // The two picks make one multiple, staked at 10.
        page.tap(R.id.iwqk_place_bet)
        awaitText(root, "placed", match = { it.startsWith("Ticket ") && it.endsWith(" placed") })
        val live = StartHarness.after(page) { it.tap(R.id.iwqk_kick_off) }
        // The settled message is awaited on the game page before leaving the live screen, so the
        // round has been played when the results open.
        awaitText(root, "settled", match = { it.contains(Regex("Ticket \\d+ (won|lost)")) })
        val results = StartHarness.after(live) { StartHarness.tapText(it.activity.window.decorView, "Skip to result") }
        val rroot = { results.activity.window.decorView }
        StartHarness.tapText(rroot(), "Sim ticket details")
        StartHarness.tapText(rroot(), "Show details")
        // The ticket opens on its multiple's two selections: each match's half-time and full-time score, the pick and its odds.
        awaitText(rroot, "1X2: Home @ ${first.text.split(" ")[1]}")
        awaitText(rroot, "1X2: Home @ ${second.text.split(" ")[1]}")
        // The whole text must match, so "HT 1:0, FT 2:1" passes but a line with more around it
        // does not.
        awaitText(rroot, "result", match = { it.matches(Regex("HT \\d+:\\d+, FT \\d+:\\d+")) })
        // The button's label switching to Hide details shows the ticket is expanded.
        awaitText(rroot, "Hide details")
        // Screens are destroyed newest first, back to the game page.
        results.controller.pause().stop().destroy()
        live.controller.pause().stop().destroy()
        page.controller.pause().stop().destroy()
    }
}
