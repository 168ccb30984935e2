/*
 * Gives the user two gifts on the harness server and marks one of them used. The test then opens
 * the gifts route and checks both amounts, the Used tag and the summary of the valid gifts.
 * Tapping Use shows a dialog, and its Bet now button must open the sports menu activity.
 */
package com.elnetia.android.promo

import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.feature.gift.GiftDetailActivity
import com.elnetia.plugin.elmelio.activities.SportsMenuActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import route.RouteFactory

/** The account's gifts page (route "gifts", as the Me tab opens it). */
@RunWith(RobolectricTestRunner::class)
class GiftsTest {
    /**
     * One harness server is shared by the setup calls and the checks in this test.
     */
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun theGiftsPageListsValidAndUsedGiftsApartAndUsingOneOpensTheSportsToBetOn() {
        val (main, user) = StartHarness.startSignedIn("8030001901", 1_000_000)
        // Amounts are in ten-thousandths, as the checks below show: 50_000 shows as "5.00 Off" and
        // 20_000 as "2.00 Off".
        server.slipPromos.give(user, 50_000, 10_000)
        // This gift is marked used, so it must show as Used and stay out of the valid summary.
        server.slipPromos.give(user, 20_000, 10_000).used = true
        val gifts = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME_GIFTS)) }
        assertTrue(gifts.activity.toString(), gifts.activity is GiftDetailActivity)
        val root = { gifts.activity.window.decorView }
        awaitText(root, "5.00 Off")
        awaitText(root, "2.00 Off")
        awaitText(root, "Used")
        // The match requires the summary to end with one gift of 5.00, which proves the used 2.00
        // gift is not counted.
        awaitText(root, "the valid gifts' worth") { it.endsWith("1 L gift NGN 5.00") }

        // Using the valid gift: the first use explains gifts, and "Bet now" opens the sports of its scope.
        StartHarness.tapText(root(), "Use")
        // getLatestDialog returns the last dialog shown, which here must be the one opened by Use.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val sports = StartHarness.after(gifts) { StartHarness.tapText(dialog.window!!.decorView, "Bet now") }
        assertTrue(sports.activity.toString(), sports.activity is SportsMenuActivity)
    }
}
