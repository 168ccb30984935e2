package com.elnetia.android.virtuals

import com.elnetia.android.start.fingerTap
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.plugin.torsavik.activities.InstantJalvedorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import route.RouteFactory
import java.math.BigDecimal

/**
 * The slip's footer: three matches' picks, the system 2/3 chosen there, a stake per bet of 10 places three bets;
 * the flexible bet 2+ of 3 there places one and wins at its flexible odds when two of the picks win.
 */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class InstantSystemBetTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    /** Signed in with 100.00, the Virtuals page with Home picked on each of the first league's three matches, and their slip. */
    private data class Opened(val user: stubserver.Accounts.Account, val page: StartHarness.Screen, val detail: StartHarness.Screen, val slip: StartHarness.Screen)

    private fun openSlipOfThreeHomes(phone: String): Opened {
        val (main, user) = StartHarness.startSignedIn(phone, 1_000_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.VIRTUAL)) }
        val page = StartHarness.after(lobby) { StartHarness.tapText(it.activity.window.decorView, "Play") }
        val root = { page.activity.window.decorView }
        awaitText(root, "England")
        // Home on each of the first league's three matches.
        for (home in homes(root())) home.fingerTap()
        val match = awaitText(root, "a match", match = { it.contains(" v ") })
        val detail = StartHarness.after(page) { match.fingerTap() }
        val slip = StartHarness.after(detail) { StartHarness.tapText(detail.activity.window.decorView, "Place bet (3)") }
        assertTrue(slip.activity.toString(), slip.activity is InstantJalvedorActivity)
        return Opened(user, page, detail, slip)
    }

    @Test
    fun aSystemChosenInTheSlipsFooterIsPlacedWithItsCombinationsStake() {
        val (user, _, detail, slip) = openSlipOfThreeHomes("8030005024")
        val slipRoot = { slip.activity.window.decorView }
        // A stake under the least (0.10): the row says so, and Place bet opens no confirm sheet and sends nothing.
        StartHarness.enterStake(slip, "0.06")
        slip.tap(R.id.done)
        slip.tap(R.id.instant_jalvedor_place)
        awaitText(slipRoot, "Please enter a value no less than 0.10")
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        assertEquals(1_000_000L, user.balance)
        StartHarness.enterStake(slip, "10")
        slip.tap(R.id.done)
        awaitText(slipRoot, "System 2/3: 3 bets").fingerTap()
        awaitText(slipRoot, "Total stake 30.00")
        slip.tap(R.id.instant_jalvedor_place)
        val sheet = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: slipRoot() }
        awaitText(sheet, "Confirm").fingerTap()
        awaitText(slipRoot, "placed", match = { it.startsWith("Ticket ") && it.endsWith(" placed") })
        // Three bets of 10 (a multiple would have taken one).
        assertEquals(1_000_000L - 300_000, user.balance)
        detail.controller.pause().stop().destroy()
    }

    @Test
    fun aFlexibleBetChosenInTheSlipsFooterWinsWhenItsFitSizeOfPicksWin() {
        val (user, page, detail, slip) = openSlipOfThreeHomes("8030005025")
        val root = { page.activity.window.decorView }
        val slipRoot = { slip.activity.window.decorView }
        // The picks' home teams, from the slip's rows ("Home - Away  1X2: Home @odds").
        val teams = StartHarness.texts(slip.activity.findViewById<View>(R.id.instant_jalvedor_picks)!!).map { it.substringBefore(" - ") }
        StartHarness.enterStake(slip, "10")
        slip.tap(R.id.done)
        // Flexible: the multiple wins when two of its three picks win, at the flexible odds.
        awaitText(slipRoot, "Flexible bet").fingerTap()
        awaitText(slipRoot, "2+ of 3")
        val odds = BigDecimal(awaitText(slipRoot, "odds", match = { it.startsWith("Total odds ") }).text.toString().removePrefix("Total odds "))
        awaitText(slipRoot, "Potential win " + odds.multiply(BigDecimal.TEN).setScale(2).toPlainString())
        slip.tap(R.id.instant_jalvedor_place)
        val sheet = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: slipRoot() }
        awaitText(sheet, odds.toPlainString())
        awaitText(sheet, "Confirm").fingerTap()
        val ticketId = awaitText(slipRoot, "placed", match = { it.startsWith("Ticket ") && it.endsWith(" placed") }).text.split(" ")[1]
        assertEquals(1_000_000L - 100_000, user.balance)
        val live = StartHarness.after(page) { it.tap(R.id.iwqk_kick_off) }
        val lines = awaitText(root, "settled", match = { it.contains(Regex("Ticket $ticketId (won|lost)")) }).text.lines()
        // Each pick's match as the page shows it played ("Home h:a Away"): won when two or more home teams won.
        val homeWins = teams.count { team ->
            val score = lines.first { it.startsWith("$team ") }.split(" ")[1].split(":").map { it.toInt() }
            score[0] > score[1]
        }
        val result = lines.first { it.startsWith("Ticket $ticketId ") }
        if (homeWins >= 2) {
            assertEquals(0, BigDecimal(result.substringAfterLast(" ")).compareTo(odds.multiply(BigDecimal.TEN)))
        } else {
            assertEquals("Ticket $ticketId lost", result)
        }
        // The round's tickets show it as a flexible one: its fit size of its picks.
        val results = StartHarness.after(live) { StartHarness.tapText(it.activity.window.decorView, "Skip to result") }
        StartHarness.tapText(results.activity.window.decorView, "Sim ticket details")
        awaitText({ results.activity.window.decorView }, "Fits 2 of 3 markets")
        results.controller.pause().stop().destroy()
        live.controller.pause().stop().destroy()
        slip.controller.pause().stop().destroy()
        detail.controller.pause().stop().destroy()
    }

    private fun homes(v: View): List<Button> {
        val out = ArrayList<Button>()
        if (v is Button && v.isShown && v.text.startsWith("Home ")) out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) out.addAll(homes(v.getChildAt(i)))
        return out
    }
}
