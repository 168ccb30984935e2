package com.elnetia.android.virtuals

import com.elnetia.android.start.fingerTap
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.plugin.torsavik.activities.MatchEventDetailActivity
import com.elnetia.plugin.torsavik.activities.PellaDexTutorialActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import route.RouteFactory

/** A match's page from the Instant Virtuals page: the bet builder prices two picks of the match as one selection and adds it to the slip (a tall screen: the page lists all the match's markets). */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class BetBuilderTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun twoPicksOfAMatchAreBuiltIntoOneSlipSelection() {
        val (main, user) = StartHarness.startSignedIn("8030002607", 1_000_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.VIRTUAL)) }
        val page = StartHarness.after(lobby) { StartHarness.tapText(it.activity.window.decorView, "Play") }
        val match = awaitText({ page.activity.window.decorView }, "a match", match = { it.contains(" v ") })
        val detail = StartHarness.after(page) { match.fingerTap() }
        assertTrue(detail.activity.toString(), detail.activity is MatchEventDetailActivity)
        val root = { detail.activity.window.decorView }
        awaitText(root, "Over/Under 2.5")
        // The bet builder's tab comes first; its guide opens the first time.
        val tabs = detail.activity.findViewById<TabLayout>(R.id.market_category_tab)!!
        val guide = StartHarness.after(detail) {
            tabs.getTabAt(0)!!.customView!!.fingerTap()
            StartHarness.waitFor { shadowOf(it.activity).peekNextStartedActivity() != null }
        }
        assertTrue(guide.activity.toString(), guide.activity is PellaDexTutorialActivity)
        guide.tap(R.id.btn_close)
        val home = button(root, "Home ")
        home.fingerTap()
        // One pick: the match's other results can no longer join it.
        StartHarness.waitFor { text(detail, R.id.combine_count) == "1" }
        assertEquals("1", text(detail, R.id.combine_count))
        assertFalse(button(root, "Draw ").isEnabled)
        val over = button(root, "Over ")
        over.fingerTap()
        // Two picks: the stand-in prices them together, at odds no lower than either pick's.
        StartHarness.waitFor { text(detail, R.id.combine_count) == "2" }
        val built = text(detail, R.id.odds).toBigDecimal()
        assertTrue("$built", built >= odds(home) && built >= odds(over))
        detail.tap(R.id.btn_add_to_jalveDor)
        // The slip holds the one built selection.
        awaitText(root, "Place bet (1)")
        awaitText(root, "the pick", match = { it.endsWith("Home---1X2::Over---Over/Under 2.5: Bet builder @ $built") })
        // Back on the game's page the built selection is placed as a single and settled: paid at the built odds when both picks won.
        detail.activity.onBackPressed()
        page.activity.findViewById<EditText>(R.id.iwqk_stake)!!.setText("10")
        page.tap(R.id.iwqk_place_bet)
        awaitText({ page.activity.window.decorView }, "placed", match = { it.startsWith("Ticket ") && it.endsWith(" placed") })
        assertEquals(900_000L, user.balance)
        page.tap(R.id.iwqk_kick_off)
        val result = awaitText({ page.activity.window.decorView }, "settled", match = { it.contains(Regex("Ticket \\d+ (won|lost)")) }).text.toString()
        val (homeTeam, awayTeam) = match.text.split(" v ")
        val (h, a) = Regex("^$homeTeam (\\d+):(\\d+) $awayTeam$", RegexOption.MULTILINE).find(result)!!.destructured
        assertEquals(result, h.toInt() > a.toInt() && h.toInt() + a.toInt() > 2, result.contains("won"))
        val paid = if (result.contains("won")) (built * 100_000.toBigDecimal()).setScale(0, java.math.RoundingMode.HALF_EVEN).toLong() else 0L
        assertEquals(900_000 + paid, user.balance)
    }

    private fun text(screen: StartHarness.Screen, id: Int) = screen.activity.findViewById<TextView>(id)!!.text.toString()

    private fun odds(b: Button) = b.text.split(" ").last().toBigDecimal()

    private fun button(root: () -> View, prefix: String): Button =
        awaitText(root, prefix, match = { it.startsWith(prefix) }) as Button
}
