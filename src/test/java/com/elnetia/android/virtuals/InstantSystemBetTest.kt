package com.elnetia.android.virtuals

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

/** Issue 50: the slip's footer: three matches' picks, the system 2/3 chosen there, a stake per bet of 10 places three bets. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class InstantSystemBetTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aSystemChosenInTheSlipsFooterIsPlacedWithItsCombinationsStake() {
        val (main, user) = StartHarness.startSignedIn("8030005024", 1_000_000)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.VIRTUAL)) }
        val page = StartHarness.after(lobby) { StartHarness.tapText(it.activity.window.decorView, "Play") }
        val root = { page.activity.window.decorView }
        awaitText(root, "England")
        // Home on each of the first league's three matches.
        for (home in homes(root())) home.performClick()
        val match = awaitText(root, "a match", match = { it.contains(" v ") })
        val detail = StartHarness.after(page) { match.performClick() }
        val slip = StartHarness.after(detail) { StartHarness.tapText(detail.activity.window.decorView, "Place bet (3)") }
        assertTrue(slip.activity.toString(), slip.activity is InstantJalvedorActivity)
        val slipRoot = { slip.activity.window.decorView }
        slip.activity.findViewById<EditText>(R.id.edit_text)!!.setText("10")
        slip.tap(R.id.done)
        awaitText(slipRoot, "System 2/3: 3 bets").performClick()
        awaitText(slipRoot, "Total stake 30.00")
        slip.tap(R.id.instant_jalvedor_place)
        val sheet = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: slipRoot() }
        awaitText(sheet, "Confirm").performClick()
        awaitText(slipRoot, "placed", match = { it.startsWith("Ticket ") && it.endsWith(" placed") })
        // Three bets of 10 (a multiple would have taken one).
        assertEquals(1_000_000L - 300_000, user.balance)
        detail.controller.pause().stop().destroy()
    }

    private fun homes(v: View): List<Button> {
        val out = ArrayList<Button>()
        if (v is Button && v.isShown && v.text.startsWith("Home ")) out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) out.addAll(homes(v.getChildAt(i)))
        return out
    }
}
