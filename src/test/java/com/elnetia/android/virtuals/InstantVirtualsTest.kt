/*
 * Plays a full round of the instant Virtuals game and follows the balance through placement and
 * settlement. Picking Home on the first match and Away on the second makes one multiple, and
 * staking 10 takes 100_000 from the 1_000_000 balance. Kick Off settles the ticket. The expected
 * payout is rebuilt from the two buttons' odds, so the final check holds whether the drawn scores
 * make the ticket win or lose.
 */
package com.elnetia.android.virtuals

import com.elnetia.android.start.fingerTap
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.plugin.torsavik.activities.TorsaVikActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import route.RouteFactory

/** Instant Virtuals from the lobby's game: pick outcomes, place a ticket, kick the round off and see it settled. */
@RunWith(RobolectricTestRunner::class)
class InstantVirtualsTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aMultipleIsPlacedFromTheRoundsMatchesAndSettledWhenTheRoundIsPlayed() {
        val (main, user) = StartHarness.startSignedIn("8030002602", 1_000_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.VIRTUAL)) }
        val page = StartHarness.after(lobby) { StartHarness.tapText(it.activity.window.decorView, "Play") }
        // Play must land on the game's own activity; the failure message names the activity that
        // opened instead.
        assertTrue(page.activity.toString(), page.activity is TorsaVikActivity)
        val root = { page.activity.window.decorView }
        awaitText(root, "England")
        // The first league's matches show the 1X2 market: Home on the first match, Away on the second.
        val homes = buttons(root(), "Home ")
        // buttons walks the whole view tree, so each list holds every shown button with the
        // prefix, in tree order.
        val aways = buttons(root(), "Away ")
        // The first league has three matches, so three Home buttons are expected.
        assertEquals(3, homes.size)
        homes[0].fingerTap()
        aways[1].fingerTap()
        // Two picks on different matches make a single multiple bet.
        awaitText(root, "2 picks: multiple, 1 bets")
        page.activity.findViewById<EditText>(R.id.iwqk_stake)!!.setText("10")
        page.tap(R.id.iwqk_place_bet)
        awaitText(root, "placed", match = { it.startsWith("Ticket ") && it.endsWith(" placed") })
        awaitText(root, "Open bets 1")
        // A stake of 10 takes 100_000, so balances are in ten-thousandths and the start of
        // 1_000_000 is 100.00.
        assertEquals(1_000_000 - 100_000, user.balance)
        page.tap(R.id.iwqk_kick_off)
        val result = awaitText(root, "settled", match = { it.contains(Regex("Ticket \\d+ (won|lost)")) }).text.toString()
        // Each match shows its drawn score; a won multiple paid the stake times both odds.
        assertTrue(result, result.contains(Regex("\\d+:\\d+")))
        // Odds are read from button texts such as "Home 2.10"; BigDecimal keeps the product exact.
        val odds = homes[0].text.split(" ")[1].toBigDecimal() * aways[1].text.split(" ")[1].toBigDecimal()
        // With odds 2.10 and 1.50, the product 3.15 times 100_000 gives 315_000, which HALF_EVEN
        // rounds to whole units before it is added back. A loss pays 0.
        val paid = if (result.contains("won")) (odds * 100_000.toBigDecimal()).setScale(0, java.math.RoundingMode.HALF_EVEN).toLong() else 0L
        // 900_000 is the balance left after the stake.
        assertEquals(900_000 + paid, user.balance)
    }

    /**
     * Depth-first search over the view and all its children, keeping shown Buttons whose text
     * starts with prefix.
     */
    private fun buttons(v: View, prefix: String): List<Button> {
        val out = ArrayList<Button>()
        if (v is Button && v.isShown && v.text.startsWith(prefix)) out.add(v)
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) out.addAll(buttons(v.getChildAt(i), prefix))
        return out
    }
}
