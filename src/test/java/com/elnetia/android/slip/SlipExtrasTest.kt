package com.elnetia.android.slip

import com.elnetia.android.start.fingerTap
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.jalvedor.BetType
import app.jalvedor.JalvedorSettings
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.openSlip
import com.elnetia.android.start.StartHarness.startSignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bet slip's extras: related bets (and Multi Maker, Sporty Sim, gifts as they come in). */
@RunWith(RobolectricTestRunner::class)
class SlipExtrasTest {
    private val server = StartHarness.server()

    @After
    fun signOut() = StartHarness.signOut()

    /** The merged semantics nodes of a Compose host, once one of them shows [text]. */
    private fun ComposeView.nodesShowing(text: String): List<SemanticsNode> {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val nodes = (getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(true)
            if (nodes.any { text in it.texts() } || System.currentTimeMillis() > deadline) return nodes
            Thread.sleep(50)
        }
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun List<SemanticsNode>.click(text: String) =
        first { text in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun relatedBetsShowOnTheSlipAndOneIsPutOnItAndPlaced() {
        val (start, user) = startSignedIn("08031250001", 50_000_000) // 5,000.00
        val code = server.betSlip.book(listOf("sr:match:1002_1__1"))
        val slip = openSlip(start, code)
        val related = slip.activity.findViewById<ComposeView>(R.id.slip_related_bets)!!

        // The slip asks for bets related to its pick; the title opens the list of the sport's other games.
        val title = slip.activity.getString(R.string.related_bets_title)
        related.nodesShowing(title).click(title)
        val cards = related.nodesShowing("Sevilla vs Valencia")
        assertTrue(cards.any { "Sevilla vs Valencia" in it.texts() })
        assertEquals(listOf("sr:match:1002"), server.slipExtras.quaroTiaRequests.last())

        // Its odds button puts the related bet on the slip next to the booked pick: 1.45 x 2.30 = 3.335.
        cards.click("2.30")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, JalvedorSettings.getSelections().size)
        assertEquals(BetType.RELATED_BET, JalvedorSettings.getSelections()[1].betType)
        assertEquals("3.33", slip.activity.findViewById<TextView>(R.id.slip_total_odds)!!.text.toString())

        // And the multiple with it is placed.
        slip.activity.findViewById<View>(R.id.slip_type_multiple)!!.fingerTap()
        slip.activity.findViewById<EditText>(R.id.slip_stake)!!.setText("10")
        StartHarness.after(slip) { it.activity.findViewById<View>(R.id.slip_place_bet)!!.fingerTap() }
        assertEquals(49_900_000, user.balance)
        assertEquals(listOf("sr:match:1002_1__1", "sr:match:1003_1__1"),
            server.sportsbook.orders(user.userId).last()["selections"])
    }
}
