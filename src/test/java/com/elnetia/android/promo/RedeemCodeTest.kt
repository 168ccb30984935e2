/*
 * Registers a code on the harness server, then tries three inputs on the redeem screen reached
 * from the gifts page. The inputs are an unknown code, the known code in lower case, and the known
 * code again. After each tap the test waits for the screen's message or toast. It then counts the
 * user's gifts on the server, and the counts must go 0, 1, 1.
 */
package com.elnetia.android.promo

import android.widget.EditText
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.plugin.elmelio.activities.RedeemActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import route.RouteFactory

/** Redeeming a gift code from the gifts page's header. */
@RunWith(RobolectricTestRunner::class)
class RedeemCodeTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun anUnknownCodeIsRefusedAndAKnownOneGivesItsGiftOnce() {
        // The code is registered on the server before the user signs in and opens the redeem
        // screen.
        server.promotions.addCode("WELCOME7", 70_000, 10_000)
        val (main, user) = StartHarness.startSignedIn("8030001902", 1_000_000)
        val gifts = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME_GIFTS)) }
        val redeem = StartHarness.after(gifts) { StartHarness.tapText(it.activity.window.decorView, "Redeem a gift code") }
        assertTrue(redeem.activity.toString(), redeem.activity is RedeemActivity)
        val root = { redeem.activity.window.decorView }
        val input = redeem.activity.findViewById<EditText>(R.id.input)!!

        input.setText("NOSUCH")
        redeem.tap(R.id.redeem)
        awaitText(root, "Invalid gift, gift code cannot be found.")
        // A refused code must create no gift.
        assertEquals(0, server.slipPromos.giftsOf(user).size)

        // Lower case is used deliberately. The code was registered in upper case, so this step
        // passes only if codes match regardless of case.
        input.setText("welcome7")
        redeem.tap(R.id.redeem)
        // Success shows as a toast rather than on the screen, so the test polls the latest toast's
        // text against the app's string.
        StartHarness.waitFor { ShadowToast.getTextOfLatestToast() == redeem.activity.getString(R.string.gift__gift_code_was_applied_successfully) }
        assertEquals(1, server.slipPromos.giftsOf(user).size)

        // Entering the same code again in upper case must be refused and leave the gift count at
        // one.
        input.setText("WELCOME7")
        redeem.tap(R.id.redeem)
        awaitText(root, "This code has already been redeemed.")
        assertEquals(1, server.slipPromos.giftsOf(user).size)
    }
}
