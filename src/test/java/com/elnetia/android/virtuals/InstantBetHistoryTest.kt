/*
 * Places a single ticket from the Virtuals game page and checks that the instant bet history lists
 * it by its id and stake. The test signs in with 1_000_000, routes to the Virtual destination and
 * opens the game with Play. It taps the first shown Home button, stakes 10 and waits for the
 * "Ticket <id> placed" message. Each step that opens a screen goes through StartHarness.after,
 * which returns the screen the action leads to, here the history activity.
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
import com.elnetia.plugin.torsavik.activities.DraveNorActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** The instant bet history lists the ticket just placed. */
@RunWith(RobolectricTestRunner::class)
class InstantBetHistoryTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aPlacedTicketShowsInTheBetHistory() {
        val (main, _) = StartHarness.startSignedIn("8030002603", 1_000_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.VIRTUAL)) }
        val page = StartHarness.after(lobby) { StartHarness.tapText(it.activity.window.decorView, "Play") }
        val root = { page.activity.window.decorView }
        // Waiting for a league name ensures the round has loaded before any pick button is
        // searched for.
        awaitText(root, "England")
        (StartHarness.find(root()) { it is Button && it.isShown && it.text.startsWith("Home ") } as Button).fingerTap()
        page.activity.findViewById<EditText>(R.id.iwqk_stake)!!.setText("10")
        page.tap(R.id.iwqk_place_bet)
        val placed = awaitText(root, "placed", match = { it.startsWith("Ticket ") && it.endsWith(" placed") }).text
        // A message such as "Ticket 42 placed" splits on spaces into "42" at index 1.
        val ticketId = placed.split(" ")[1]
        val history = StartHarness.after(page) { it.tap(R.id.bet_history) }
        assertTrue(history.activity.toString(), history.activity is DraveNorActivity)
        awaitText({ history.activity.window.decorView }, "Single Ticket $ticketId")
        // The stake of 10 is shown with two decimals.
        awaitText({ history.activity.window.decorView }, "Stake 10.00")
        // Closed before the sign-out, as a person leaving would: the token must go with the account all the same.
        history.controller.pause().stop().destroy()
        page.controller.pause().stop().destroy()
    }
}
