package com.elnetia.android.virtuals

import com.elnetia.android.start.fingerTap
import android.widget.Button
import android.widget.EditText
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.plugin.torsavik.activities.BetsResultActivity
import com.elnetia.plugin.torsavik.activities.MatchEventActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** The live score's Skip to result opens the round's results: the picked match's score and the pick, then a league's matches; Next round opens the match list. */
@RunWith(RobolectricTestRunner::class)
class BetsResultTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() {
        server.virtuals.settledEventsDown = false
        StartHarness.signOut()
    }

    @Test
    fun skipToResultShowsTheRoundsResults() {
        val (main, _) = StartHarness.startSignedIn("8030002606", 1_000_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.VIRTUAL)) }
        val page = StartHarness.after(lobby) { StartHarness.tapText(it.activity.window.decorView, "Play") }
        val root = { page.activity.window.decorView }
        awaitText(root, "England")
        val home = StartHarness.find(root()) { it is Button && it.isShown && it.text.startsWith("Home ") } as Button
        home.fingerTap()
        page.activity.findViewById<EditText>(R.id.iwqk_stake)!!.setText("10")
        page.tap(R.id.iwqk_place_bet)
        awaitText(root, "placed", match = { it.startsWith("Ticket ") && it.endsWith(" placed") })
        val live = StartHarness.after(page) { it.tap(R.id.iwqk_kick_off) }
        val lines = awaitText(root, "settled", match = { it.contains(Regex("Ticket \\d+ (won|lost)")) }).text.lines()
        val won = lines.last().contains("won")
        val results = StartHarness.after(live) { StartHarness.tapText(it.activity.window.decorView, "Skip to result") }
        assertTrue(results.activity.toString(), results.activity is BetsResultActivity)
        val rroot = { results.activity.window.decorView }
        // My events: the picked match with its score (as the game's page showed it), then the pick and its result.
        val first = lines[0].split(" ")
        awaitText(rroot, first[0])
        awaitText(rroot, first[1].replace(':', '-'))
        awaitText(rroot, "Home @" + home.text.split(" ")[1])
        if (!won) awaitText(rroot, "Lost")
        // A league's tab lists its played matches from the game server.
        StartHarness.tapText(rroot(), "Spain")
        awaitText(rroot, "score", match = { it.matches(Regex("\\d+-\\d+")) && StartHarness.findText(rroot(), first[0]) == null })
        // A league whose matches fail to load shows none, not the previous tab's.
        server.virtuals.settledEventsDown = true
        StartHarness.tapText(rroot(), "Italy")
        val noScore = { StartHarness.findText(rroot()) { it.matches(Regex("\\d+-\\d+")) } == null }
        StartHarness.waitFor(noScore)
        assertTrue(noScore())
        server.virtuals.settledEventsDown = false
        // Next round opens the game's match list on a new round (the navigator's openGiftFilter): the league tabs,
        // the first market's matches; a pick stands in the slip.
        val next = StartHarness.after(results) { StartHarness.tapText(it.activity.window.decorView, "Next round") }
        assertTrue(next.activity.toString(), next.activity is MatchEventActivity)
        val nroot = { next.activity.window.decorView }
        awaitText(nroot, "Italy")
        // The pager slides to the selected market's page frame by frame (as it draws): the user taps once it has come to rest.
        val pager = next.activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)!!
        StartHarness.waitFor { pager.computeScroll(); pager.scrollX == pager.currentItem * (pager.width + pager.pageMargin) }
        awaitText(nroot, "a pick", match = { it.startsWith("Home ") }).fingerTap()
        awaitText(nroot, "Place bet (1)")
        next.controller.pause().stop().destroy()
        live.controller.pause().stop().destroy()
        page.controller.pause().stop().destroy()
    }
}
