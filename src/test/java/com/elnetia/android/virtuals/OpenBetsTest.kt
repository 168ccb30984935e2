/*
 * Places a ticket through a match page's slip, then checks the open bets from the game page and
 * from a fresh match page. The Home pick is made on the game page, a match page opens, and its
 * Place bet (1) opens the slip. There the stake is committed with Done before the place button
 * brings up the confirm sheet. The slip and match page are then destroyed and the game page
 * resumed, as on returning to it, after which its counter and a new match page's Open bets (1)
 * must show the ticket.
 */
package com.elnetia.android.virtuals

import com.elnetia.android.start.fingerTap
import android.widget.Button
import android.view.View
import android.widget.EditText
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.plugin.torsavik.activities.OpenBetsActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import route.RouteFactory

/**
 * With a ticket placed in the round, a match's page offers the round's open bets: the unsettled ticket's match.
 * The ticket placed from the slip, the game's page counts it when the person is back.
 */
@RunWith(RobolectricTestRunner::class)
class OpenBetsTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aMatchPageOpensTheRoundsOpenBets() {
        val (main, _) = StartHarness.startSignedIn("8030002608", 1_000_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.VIRTUAL)) }
        val page = StartHarness.after(lobby) { StartHarness.tapText(it.activity.window.decorView, "Play") }
        val root = { page.activity.window.decorView }
        awaitText(root, "England")
        (StartHarness.find(root()) { it is Button && it.isShown && it.text.startsWith("Home ") } as Button).fingerTap()
        // Any text containing " v ", such as "A v B", is taken as a match row; the first one found
        // is used.
        val match = awaitText(root, "a match", match = { it.contains(" v ") })
        val first = StartHarness.after(page) { match.fingerTap() }
        val slip = StartHarness.after(first) { StartHarness.tapText(it.activity.window.decorView, "Place bet (1)") }
        StartHarness.enterStake(slip, "10")
        slip.tap(R.id.done)
        slip.tap(R.id.instant_jalvedor_place)
        // The confirm sheet is searched in the latest dialog while it shows; otherwise the slip's
        // own window is searched.
        awaitText({ ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: slip.activity.window.decorView }, "Confirm").fingerTap()
        awaitText({ slip.activity.window.decorView }, "placed", match = { it.startsWith("Ticket ") && it.endsWith(" placed") })
        // Back on the game's page (the slip and the match page left), the ticket is among its open bets.
        slip.controller.pause().stop().destroy()
        first.controller.pause().stop().destroy()
        // The page is paused and resumed, as on return, before its open bets count is read.
        page.controller.pause().resume()
        awaitText(root, "Open bets 1")
        // The same match text opens a new match page, separate from the one just destroyed.
        val detail = StartHarness.after(page) { awaitText(root, match.text.toString()).fingerTap() }
        val bets = StartHarness.after(detail) { StartHarness.tapText(it.activity.window.decorView, "Open bets (1)") }
        assertTrue(bets.activity.toString(), bets.activity is OpenBetsActivity)
        // "A v B" splits into the home and away names, and the open bet's row must contain both.
        val (home, away) = match.text.split(" v ")
        awaitText({ bets.activity.window.decorView }, "the ticket's match", match = { it.contains(home) && it.contains(away) })
    }
}
