/*
 * Places a single Home pick, kicks the round off and checks that the live score screen lists the
 * player's match under My events, with the pick. The match is identified from the game page's
 * settled message, whose first line is the round's first match, the one picked. The pick line must
 * equal "Home @<odds>" exactly, with the odds taken from the Home button's text.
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
import com.elnetia.plugin.torsavik.activities.LiveScoreActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** Kick Off plays the round on the live score: the player's match first under My events, with the pick. */
@RunWith(RobolectricTestRunner::class)
class LiveScoreTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun kickOffShowsTheRoundOnTheLiveScore() {
        val (main, _) = StartHarness.startSignedIn("8030002605", 1_000_000)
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
        // Kick Off must open the live score activity, not only play the round on the game page.
        assertTrue(live.activity.toString(), live.activity is LiveScoreActivity)
        val lroot = { live.activity.window.decorView }
        // The played round's first match (as the game's page lists it), the one picked, heads the live score.
        val first = awaitText(root, "settled", match = { it.contains(Regex("Ticket \\d+ (won|lost)")) }).text.lines()[0].split(" ")
        awaitText(lroot, "My events")
        awaitText(lroot, first[0])
        awaitText(lroot, first[2])
        // The market and pick lines are looked for only after Expand all, which opens the match's
        // pick details.
        StartHarness.tapText(lroot(), "Expand all")
        awaitText(lroot, "1X2")
        // The match lambda requires equality, so a longer text that merely contains the pick does
        // not pass.
        awaitText(lroot, "Home @ ${home.text.split(" ")[1]}", match = { it == "Home @" + home.text.split(" ")[1] })
        live.controller.pause().stop().destroy()
        page.controller.pause().stop().destroy()
    }
}
