package com.elnetia.android.games

import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import com.elnetia.plugin.yyg.activities.BingoActivity
import com.elnetia.plugin.yyg.activities.PurchaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import route.RouteFactory

/**
 * Issue 30: BingoWin, opened by a BingoWin gift of the account's gifts page ("bingo" host), lists the goods on sale;
 * joining one buys a share of its round, paid from the balance.
 */
@RunWith(RobolectricTestRunner::class)
class BingoWinTest {
    private val server = StartHarness.server()

    @After
    fun tearDown() = StartHarness.signOut()

    @Test
    fun aBingoWinGiftOpensBingoWinWhereJoiningAGoodsBuysAShareOfItsRound() {
        val (main, user) = StartHarness.startSignedIn("8030003001", 100_000_000)
        server.slipPromos.give(user, 50_000, 10_000).bizType = 4
        val gifts = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.ME_GIFTS)) }
        awaitText({ gifts.activity.window.decorView }, "5.00 Off")
        StartHarness.tapText(gifts.activity.window.decorView, "Use")
        val dialog = ShadowDialog.getLatestDialog()
        val bingo = StartHarness.after(gifts) { StartHarness.tapText(dialog.window!!.decorView, "Bet now") }
        assertTrue(bingo.activity.toString(), bingo.activity is BingoActivity)
        val root = { bingo.activity.window.decorView }
        awaitText(root, "200 left") { it.startsWith("200 left") }
        awaitText(root, "80 left") { it.startsWith("80 left") }

        // The newest round on sale (the motorbike, 200 shares at 5,000) comes first; one share is paid from the balance.
        val purchase = StartHarness.after(bingo) { StartHarness.tapText(root(), "Join") }
        assertTrue(purchase.activity.toString(), purchase.activity is PurchaseActivity)
        StartHarness.tapText(purchase.activity.window.decorView, "Confirm")
        StartHarness.waitFor { purchase.activity.isFinishing }
        assertEquals(100_000_000L - 50_000_000L, user.balance)
    }
}
