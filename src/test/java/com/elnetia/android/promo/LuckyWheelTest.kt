package com.elnetia.android.promo

import com.elnetia.android.start.fingerTap
import android.os.Looper
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.luckywheel.LuckyWheelActivity
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.feature.gift.GiftDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import route.RouteFactory
import java.time.Duration

/** Lucky Wheel: a ticket on the gifts page spins the wheel, and the prize it lands on is a gift on the page. */
@RunWith(RobolectricTestRunner::class)
class LuckyWheelTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aTicketSpinsTheWheelForAFreeBetGift() {
        val (main, user) = StartHarness.startSignedIn("8030001903", 0)
        server.promotions.giveTickets(user, 1, 1)
        val gifts = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME_GIFTS)) }
        awaitText({ gifts.activity.window.decorView }, "1 Tickets")
        val wheel = StartHarness.after(gifts) { StartHarness.tapText(gifts.activity.window.decorView, "Use") }
        assertTrue(wheel.activity.toString(), wheel.activity is LuckyWheelActivity)
        val root = { wheel.activity.window.decorView }

        val spin = awaitText(root, "Spin")
        waitFor { spin.isEnabled }
        spin.fingerTap()
        // The wheel turns for four seconds before it shows the prize.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val dialog = { ShadowDialog.getLatestDialog().window!!.decorView }
        val message = awaitText(dialog, "prize", match = { it.startsWith("You have received free bet gift") }).text.toString()
        val prize = Regex("gift (\\d+)").find(message)!!.groupValues[1]
        assertEquals(0, server.promotions.ticketsLeft(user, 1))

        // With no ticket left the dialog offers the gifts, where the prize is a gift to use.
        val page = StartHarness.after(wheel) { StartHarness.tapText(dialog(), "Check my gift") }
        assertTrue(page.activity.toString(), page.activity is GiftDetailActivity)
        awaitText({ page.activity.window.decorView }, "$prize.00 Off")
    }
}
