package com.elnetia.android.virtuals

import com.elnetia.android.start.fingerTap
import android.view.View
import android.widget.EditText
import android.widget.ListView
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.plugin.common.gift.GiftsActivity
import com.elnetia.plugin.torsavik.activities.InstantJalvedorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import route.RouteFactory

/** A match's page: two picks, the quick bet's gift chosen from the player's gifts, Place bet opens the slip with the gift, whose confirm sheet shows what is left to pay; the gift pays its value of the stake. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class InstantGiftTicketTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aTicketPlacedFromTheSlipWithAGiftSpendsTheGift() {
        val (main, user) = StartHarness.startSignedIn("8030002609", 1_000_000)
        val gift = server.slipPromos.give(user, 50_000, 0)
        val lobby = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.VIRTUAL)) }
        val page = StartHarness.after(lobby) { StartHarness.tapText(it.activity.window.decorView, "Play") }
        val match = awaitText({ page.activity.window.decorView }, "a match", match = { it.contains(" v ") })
        val detail = StartHarness.after(page) { match.fingerTap() }
        val root = { detail.activity.window.decorView }
        awaitText(root, "Over/Under 2.5")
        awaitText(root, "Home", match = { it.startsWith("Home ") }).fingerTap()
        awaitText(root, "Over", match = { it.startsWith("Over ") }).fingerTap()
        awaitText(root, "Place bet (2)")
        val gifts = StartHarness.after(detail) { StartHarness.tapText(root(), "Gift") }
        assertTrue(gifts.activity.toString(), gifts.activity is GiftsActivity)
        val list = gifts.activity.findViewById<ListView>(R.id.gift_list)!!
        StartHarness.waitFor { list.adapter != null && list.adapter.count == 1 }
        list.performItemClick(null, 0, 0)
        shadowOf(detail.activity).receiveResult(gifts.activity.intent, shadowOf(gifts.activity).resultCode, shadowOf(gifts.activity).resultIntent)
        awaitText(root, "Gift 5")
        val slip = StartHarness.after(detail) { StartHarness.tapText(root(), "Place bet (2)") }
        assertTrue(slip.activity.toString(), slip.activity is InstantJalvedorActivity)
        awaitText({ slip.activity.window.decorView }, "Gift applied: 5")
        // The footer's stake per bet, committed by its keyboard's Done.
        StartHarness.enterStake(slip, "10")
        slip.tap(R.id.done)
        slip.tap(R.id.instant_jalvedor_place)
        // The confirm sheet: the two stakes of 10 less the gift's 5 to pay; its Confirm places the ticket.
        val sheet = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: slip.activity.window.decorView }
        awaitText(sheet, "15.00", match = { it.endsWith("15.00") })
        awaitText(sheet, "Confirm").fingerTap()
        awaitText({ slip.activity.window.decorView }, "placed", match = { it.startsWith("Ticket ") && it.endsWith(" placed") })
        // Two singles of 10 (the picks of one match): the gift pays 5 of the 20, the balance the rest.
        assertEquals(1_000_000L - 200_000 + 50_000, user.balance)
        assertTrue(gift.used)
        // The match page leaves the shared round repository's listeners, as when the person leaves it
        // (a later test's page of the same match would otherwise refresh this one).
        detail.controller.pause().stop().destroy()
    }
}
