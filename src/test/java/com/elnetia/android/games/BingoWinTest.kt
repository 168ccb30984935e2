package com.elnetia.android.games

import com.elnetia.android.start.fingerTap
import app.gift.navigation.Destination
import app.util.Router
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.awaitText
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.elnetia.android.gp.R
import com.elnetia.plugin.common.gift.GiftsActivity
import com.elnetia.plugin.yyg.activities.BingoActivity
import com.elnetia.plugin.yyg.activities.CalculateDetailActivity
import com.elnetia.plugin.yyg.activities.DetailActivity
import com.elnetia.plugin.yyg.activities.MyParticipationActivity
import com.elnetia.plugin.yyg.activities.PurchaseActivity
import com.elnetia.plugin.yyg.activities.TotalDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import route.RouteFactory

/**
 * BingoWin, opened by a BingoWin gift of the account's gifts page ("bingo" host), lists the goods on sale;
 * joining one buys a share of its round, paid from the balance less a gift picked in the purchase.
 */
// A tall screen, so the list's rows below the winners' broadcast are laid out.
@Config(qualifiers = "h2000dp")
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
        awaitText(root, "of 80 shares") { it.endsWith("of 80 shares") }

        // The newest round on sale (the motorbike, 200 shares at 5,000) comes first; one share is paid from the balance
        // less the gift picked in the purchase's gifts page.
        val purchase = StartHarness.after(bingo) { StartHarness.tapText(root(), "Join") }
        assertTrue(purchase.activity.toString(), purchase.activity is PurchaseActivity)
        val sheet = { purchase.activity.window.decorView }
        awaitText(sheet, "Per share 5,000.00") { it.startsWith("Per share 5,000.00 ") }
        assertEquals("5,000.00", purchase.activity.findViewById<TextView>(R.id.amount)!!.text.toString())
        val pick = StartHarness.after(purchase) { StartHarness.tapText(sheet(), "Use gifts with number 1") }
        assertTrue(pick.activity.toString(), pick.activity is GiftsActivity)
        val list = pick.activity.findViewById<ListView>(R.id.gift_list)!!
        StartHarness.waitFor { list.adapter != null && list.adapter.count == 1 }
        list.performItemClick(null, 0, 0)
        shadowOf(purchase.activity).receiveResult(pick.activity.intent, shadowOf(pick.activity).resultCode, shadowOf(pick.activity).resultIntent)
        awaitText(sheet, "4,995.00")
        StartHarness.tapText(sheet(), "Confirm")
        StartHarness.waitFor { purchase.activity.isFinishing }
        assertEquals(100_000_000L - 49_950_000L, user.balance)
        assertTrue(server.slipPromos.giftsOf(user).single().used)
    }

    @Test
    fun theBroadcastTellsOfTheDrawnRoundsWinnerAndAnItemsRowOpensItsRoundOnSale() {
        val (main, _) = StartHarness.startSignedIn("8030003002", 100_000_000)
        val bingo = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.BINGO)) }
        val root = { bingo.activity.window.decorView }
        // The stand-in's first smartphone round sold out to "bingo-seed" an hour ago and is drawn.
        awaitText(root, "bingo-seed won") { it.contains("bingo-seed won") }

        // The smartphone's row opens its round on sale.
        val detail = StartHarness.after(bingo) { tapRow(root, "of 50 shares") }
        assertTrue(detail.activity.toString(), detail.activity is DetailActivity)
        awaitText({ detail.activity.window.decorView }, "Remaining 50")
    }

    @Test
    fun theMineTabListsTheRoundsBoughtAndOpensTheirParticipationWithTheShareNumbers() {
        val (main, user) = StartHarness.startSignedIn("8030003004", 100_000_000)
        server.bingo.buy(user.userId, "G2", 3)
        val bingo = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.BINGO)) }
        val root = { bingo.activity.window.decorView }
        StartHarness.tapText(root(), "Mine")
        // The player's own rounds, with the shares they hold.
        awaitText(root, "Smart TV 43 inch")
        awaitText(root, "Total shares 3") { it.endsWith("Total shares 3") }
        // The tab slides its page in (frame by frame, as the pager draws): the user taps the row once it has come to rest.
        val pager = root().findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)!!
        StartHarness.waitFor { pager.computeScroll(); pager.currentItem == 2 && pager.scrollX == 2 * pager.width }

        val mine = StartHarness.after(bingo) { StartHarness.tapText(root(), "Smart TV 43 inch") }
        assertTrue(mine.activity.toString(), mine.activity is MyParticipationActivity)
        val page = { mine.activity.window.decorView }
        awaitText(page, "My participation")
        awaitText(page, "3")
        awaitText(page, "6,000.00") { it.endsWith(" 6,000.00") }
    }

    @Test
    fun anItemsDetailOpensAllItsParticipantsAndItsDrawnRoundWithTheWinnerAndTheCalculation() {
        val (main, user) = StartHarness.startSignedIn("8030003005", 100_000_000)
        // 21 orders of the TV, one more than the detail's first page of participants: it offers the full list.
        repeat(21) { server.bingo.buy(user.userId, "G2", 1) }
        val bingo = StartHarness.after(main) { Router.getInstance().navigate(RouteFactory.create(Destination.BINGO)) }
        val root = { bingo.activity.window.decorView }
        val tv = StartHarness.after(bingo) { tapRow(root, "of 80 shares") }
        val total = StartHarness.after(tv) { StartHarness.tapText(tv.activity.window.decorView, "View all") }
        assertTrue(total.activity.toString(), total.activity is TotalDetailActivity)
        awaitText({ total.activity.window.decorView }, user.username)

        // The smartphone's history lists its first round, drawn; its row opens that round with its winner.
        val phone = StartHarness.after(bingo) { tapRow(root, "of 50 shares") }
        val drawn = StartHarness.after(phone) { StartHarness.tapText(phone.activity.window.decorView, "Round no 0001") }
        assertTrue(drawn.activity.toString(), drawn.activity is DetailActivity)
        val page = { drawn.activity.window.decorView }
        awaitText(page, "Winner bingo-seed")
        val calc = StartHarness.after(drawn) { StartHarness.tapText(page(), "Calculation") }
        assertTrue(calc.activity.toString(), calc.activity is CalculateDetailActivity)
        awaitText({ calc.activity.window.decorView }, "= 1000") { it.startsWith("= 1000") }
    }

    /** Taps the list row whose text ends with the suffix. */
    private fun tapRow(root: () -> View, suffix: String) {
        var view: View = awaitText(root, suffix) { it.endsWith(suffix) }
        while (!view.isClickable) view = view.parent as View
        view.fingerTap()
    }
}
