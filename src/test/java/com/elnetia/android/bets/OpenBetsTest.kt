/*
 * Places bets through the slip on signed-in accounts and checks the open bets screens reached by
 * the app's links: the list and its rows, a live match's own list, sharing, and cash-out in full,
 * in part and by an automatic rule. For the multiple of 10 on 1.45 x 3.20 x 1.85 = 8.584, the
 * offers the tests expect equal 81.548 divided by the current odds product, cut to two decimals:
 * 9.50 at first, 11.47 once the first pick's odds become 1.20 and 8.60 once they become 1.60.
 * Tests that change odds on the harness server set them back to 1.45 in finally, since the offers
 * the other tests expect are worked out from that price. Balances are in units where 10.00 is
 * 100_000.
 */
package com.elnetia.android.bets

import com.elnetia.android.start.fingerTap
import com.elnetia.android.start.fingerTouch
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.torsavik.retrofit.RetrofitProvider2
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.openSlip
import com.elnetia.android.start.StartHarness.startSignedIn
import com.elnetia.plugin.elmelio.activities.LiveMivoRioActivity
import com.elnetia.plugin.elmelio.activities.MivoRioActivity
import com.elnetia.plugin.event.EventActivity
import com.elnetia.plugin.share.activities.ShareActivity
import com.google.android.material.tabs.TabLayout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch

/**
 * The open bets (MivoRioActivity, and a live match's own from its header: LiveMivoRioActivity) and their phase-3
 * cash-out page: full, instant (partial) and auto cash-out; a bet's booking code shared.
 */
@RunWith(RobolectricTestRunner::class)
class OpenBetsTest {
    /**
     * The tests book codes, read orders and set odds on this server, and the screens load what it
     * holds.
     */
    private val server = StartHarness.server()

    @After
    fun signOut() = StartHarness.signOut()

    /** Places a multiple of 10 on the three picks (1.45 x 3.20 x 1.85) as the slip does. */
    private fun placeMultiple(start: StartHarness.Screen) {
        val code = server.betSlip.book(listOf("sr:match:1002_1__1", "sr:match:1003_1__3", "sr:match:2001_219__4"))
        val slip = openSlip(start, code)
        slip.tap(R.id.slip_type_multiple)
        // The stake is typed after the multiple type is chosen, so it is the combined bet's stake;
        // 10 costs 100_000 units.
        slip.activity.findViewById<EditText>(R.id.slip_stake)!!.setText("10")
        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
    }

    /** Opens the open bets by the app's link (launcher, gate, main, router). */
    private fun openBets(): StartHarness.Screen {
        // The assertion fails at once if the link, after the gate, leads to any screen other than
        // MivoRioActivity.
        val bets = StartHarness.passGate(StartHarness.start("elnetia://openBets"))
        assertTrue(bets.activity is MivoRioActivity)
        return bets
    }

    /** Waits until the bet's cash-out button offers the amount. */
    private fun awaitOffer(bets: StartHarness.Screen, amount: String): TextView =
        StartHarness.awaitText({ bets.activity.window.decorView }, "offer $amount") {
            // The cash-out button's text starts with its card label and ends with the amount, so
            // both ends are matched; the space before the amount keeps 9.50 from matching 19.50.
            it.startsWith("Cashout amount card") && it.endsWith(" $amount")
        }

    /** Opens the bet's cash-out panel (its settings button) on the tab given. */
    private fun openPanel(bets: StartHarness.Screen, tab: Int) {
        // The settings button opens the panel; tab 0 is the instant (partial) cash-out and tab 1
        // the auto cash-out, as the tests below use them.
        bets.activity.findViewById<View>(R.id.settings)!!.fingerTap()
        bets.activity.findViewById<TabLayout>(R.id.tab)!!.getTabAt(tab)!!.select()
        // Idling the main looper runs what the tap and the tab change queued, so the chosen page
        // is shown before the caller reads its views.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPlacedBetIsListedInTheOpenBetsWithItsCashOutOffer() {
        val (start, _) = startSignedIn("08031350001", 50_000_000)
        placeMultiple(start)

        val bets = openBets()
        awaitOffer(bets, "9.50")
        // 85.84 is the potential return, 10 x 8.584.
        val shown = StartHarness.awaitTexts(bets.activity, "Open Bets (1)", "Multiple", "Liverpool vs Everton", "Stake", "10.00", "85.84")
        assertTrue(shown.toString(), shown.containsAll(listOf("Open Bets (1)", "Multiple", "Liverpool vs Everton",
            "Sevilla vs Valencia", "Lakers vs Celtics", "Stake", "10.00", "85.84")))
    }

    @Test
    fun aLiveMatchsOpenBetsListOnlyTheBetsOnThatMatch() {
        val (start, user) = startSignedIn("08031350007", 50_000_000)
        // A single on the live featured match (the carousel's first) and one on another live match.
        for (pick in listOf("sr:match:1004_1__1", "sr:match:1001_1__1")) {
            val slip = openSlip(start, server.betSlip.book(listOf(pick)))
            slip.activity.findViewById<EditText>(R.id.slip_stake)!!.setText("10")
            StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        }
        // Two single orders, one per pick, so the live match's list has one bet to show and one to
        // leave out.
        assertEquals(2, server.sportsbook.orders(user.userId).size)
        // The live match from the home carousel, then its header's open-bets link.
        StartHarness.waitFor { start.texts().contains("Enyimba") }
        val pager = start.activity.requireViewById<ViewPager2>(R.id.pager)
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0; the holder for the
        // current item gives the carousel page on screen to tap.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        val match = StartHarness.after(start) { page.fingerTap() }
        assertTrue(match.activity is EventActivity)
        val link = StartHarness.awaitText({ match.activity.window.decorView }, "Open bets")
        // The list answers before the count. The calls go one at a time while the page is made, so the
        // stand-in holds the count (asked first) till the list shows.
        val calls = (RetrofitProvider2.retrofit().callFactory() as OkHttpClient).dispatcher
        // The server holds any call to the count path until this latch is counted down.
        val count = CountDownLatch(1).also { server.holds["elmeLioGame/openbets/count"] = it }
        // With one request at a time, the page's calls queue in the order they are made, the count
        // first; putting 64 back once the screen is up lets the list call run while the count is
        // still held, so the list shows before the count answers.
        calls.maxRequests = 1
        val bets = try { StartHarness.after(match) { link.fingerTap() } } finally { calls.maxRequests = 64 }
        assertTrue(bets.activity is LiveMivoRioActivity)
        StartHarness.awaitText({ bets.activity.window.decorView }, "Enyimba vs Rangers")
        // Releasing the count only after the list is drawn makes its answer arrive last.
        count.countDown()

        val shown = StartHarness.awaitTexts(bets.activity, "Open Bets (1)", "Enyimba vs Rangers", "Stake")
        // Open Bets (1) together with the other match being absent shows that the list holds only
        // this match's bet.
        assertTrue(shown.toString(), shown.containsAll(listOf("Open Bets (1)", "Enyimba vs Rangers")) && "Arsenal vs Chelsea" !in shown)
    }

    /** A bet's match opens the match page (elnetia://event?eventId=...), which loads the match. */
    @Test
    fun aBetsMatchOpensItsMatchPage() {
        val (start, _) = startSignedIn("08031350008", 50_000_000)
        val slip = openSlip(start, server.betSlip.book(listOf("sr:match:1002_1__1")))
        slip.activity.findViewById<EditText>(R.id.slip_stake)!!.setText("10")
        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        val bets = openBets()
        val root = { bets.activity.window.decorView }
        StartHarness.awaitText(root, "Liverpool vs Everton")
        // The pick's team line is only in the view tree once the row is expanded.
        StartHarness.find(root()) { it.id == R.id.expand }!!.fingerTap()
        val team = { StartHarness.find(root()) { it.id == R.id.team } }
        StartHarness.waitFor { team() != null }
        val match = StartHarness.after(bets) { team()!!.fingerTap() }
        assertTrue(match.activity is EventActivity)
        // The match page loads its event after it opens, so the test polls until getEvent returns
        // it; its id, sr:match:1002, is the prefix of the booked pick sr:match:1002_1__1.
        StartHarness.waitFor { (match.activity as EventActivity).getEvent() != null }
        assertEquals("sr:match:1002", (match.activity as EventActivity).getEvent()?.eventId)
    }

    @Test
    fun anExpandedPickNamesItsMatchOnce() {
        val (start, _) = startSignedIn("08031350011", 50_000_000)
        val slip = openSlip(start, server.betSlip.book(listOf("sr:match:1002_1__1")))
        slip.activity.findViewById<EditText>(R.id.slip_stake)!!.setText("10")
        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        val bets = openBets()
        val root = { bets.activity.window.decorView }
        StartHarness.awaitText(root, "Liverpool vs Everton")
        StartHarness.find(root()) { it.id == R.id.expand }!!.fingerTap()
        val team = { StartHarness.find(root()) { it.id == R.id.team } as TextView? }
        StartHarness.waitFor { team() != null }
        // The team line must hold exactly the match name, so a name shown twice in it fails the
        // equality.
        assertEquals("Liverpool vs Everton", team()!!.text.toString())
    }

    /** A pick of a match not started shows the match's kick-off, as the app formats it. */
    @Test
    fun aBetOnAMatchNotStartedShowsItsKickOff() {
        val (start, _) = startSignedIn("08031350009", 50_000_000)
        val slip = openSlip(start, server.betSlip.book(listOf("sr:match:1002_1__1")))
        slip.activity.findViewById<EditText>(R.id.slip_stake)!!.setText("10")
        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        val bets = openBets()
        val root = { bets.activity.window.decorView }
        StartHarness.awaitText(root, "Liverpool vs Everton")
        StartHarness.find(root()) { it.id == R.id.expand }!!.fingerTap()
        val time = { StartHarness.find(root()) { it.id == R.id.time_score_info } as TextView? }
        StartHarness.waitFor { !time()?.text.isNullOrEmpty() }
        // The expected text uses the pattern dd/MM HH:mm in the default time zone on the server's
        // start time for the match.
        val kickOff = java.text.SimpleDateFormat("dd/MM HH:mm", java.util.Locale.US)
            .format(java.util.Date(server.sportsbook.startTime("sr:match:1002")))
        assertEquals(kickOff, time()!!.text.toString())
    }

    @Test
    fun aBetOfMoreMatchesThanItsRowShowsExpandsToEachPickAndHidesAgain() {
        val (start, user) = startSignedIn("08031350006", 50_000_000)
        val tennis = "sr:match:3001_186__4"
        val code = server.betSlip.book(listOf("sr:match:1002_1__1", "sr:match:1003_1__3", "sr:match:2001_219__4", tennis))
        val slip = openSlip(start, code)
        slip.tap(R.id.slip_type_multiple)
        slip.activity.findViewById<EditText>(R.id.slip_stake)!!.setText("10")
        StartHarness.after(slip) { it.tap(R.id.slip_place_bet) }
        val order = server.sportsbook.orders(user.userId).single()
        @Suppress("UNCHECKED_CAST")
        val odds = (order["odds"] as List<String>)[(order["selections"] as List<String>).indexOf(tennis)]

        val bets = openBets()
        val root = { bets.activity.window.decorView }
        // The row shows three matches and counts the fourth; expanding lists each pick in full (scrolled to).
        StartHarness.awaitText(root, "And 1 other match")
        val expand = StartHarness.find(root()) { it.id == R.id.expand }!!
        var list = expand.parent as View
        // Climbs from the expand button to the enclosing RecyclerView so that the waits below can
        // scroll it.
        while (list !is RecyclerView) list = list.parent as View
        expand.fingerTap()
        // The lambda passed with each wait scrolls the list by 100 pixels, down to reach the
        // expanded pick and Hide, then up to return to the collapsed row.
        StartHarness.awaitText(root, "Home @ $odds", { list.scrollBy(0, 100) })
        StartHarness.awaitText(root, "Hide", { list.scrollBy(0, 100) }).fingerTap()
        StartHarness.awaitText(root, "And 1 other match", { list.scrollBy(0, -100) })
        // After Hide, no view in the tree carries the full pick line.
        assertEquals(null, StartHarness.findText(root()) { it == "Home @ $odds" })
    }

    @Test
    fun theBetsShareButtonSharesItsBookingCodeAndLink() {
        val (start, user) = startSignedIn("08031350007", 50_000_000)
        placeMultiple(start)
        val bets = openBets()
        awaitOffer(bets, "9.50")
        // The order's shareCode is what the share screen must show as the booking code.
        val code = server.sportsbook.orders(user.userId).single()["shareCode"] as String

        assertTrue(bets.activity.findViewById<View>(R.id.share)!!.isEnabled)
        val share = StartHarness.after(bets) { it.tap(R.id.share) }
        assertTrue(share.activity is ShareActivity)
        assertEquals(code, share.activity.findViewById<TextView>(R.id.book_code)!!.text.toString())
        // Registers a package of that name with the shadow package manager, so the target of the
        // tv_whatsapp button counts as installed.
        shadowOf(share.activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        share.tap(R.id.tv_whatsapp)
        val sent = shadowOf(share.activity).nextStartedActivity
        assertEquals("com.whatsapp", sent.`package`)
        // The shared text is the server's base, then /share/, then the code.
        assertEquals(server.baseUrl() + "/share/" + code, sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun cashingOutPaysTheOfferAtTheCurrentOddsAndClosesTheBet() {
        val (start, user) = startSignedIn("08031350002", 50_000_000)
        placeMultiple(start)
        assertEquals(49_900_000, user.balance)
        // Liverpool's win shortens: the bet is worth more (81.548 / (1.20 x 3.20 x 1.85)).
        server.sportsbook.setOdds("sr:match:1002_1__1", "1.20")
        try {
            val bets = openBets()
            // The first tap asks to confirm, the second cashes out.
            val button = awaitOffer(bets, "11.47")
            button.fingerTap()
            button.fingerTap()
            val shown = StartHarness.awaitTexts(bets.activity, "Open Bets (0)")
            assertTrue(shown.toString(), shown.contains("Open Bets (0)") && shown.none { it.startsWith("Cashout amount card") })
            // 49_900_000 + 114_700 for the 11.47 paid.
            assertEquals(50_014_700, user.balance)
            assertEquals("11.47", server.sportsbook.orders(user.userId).single()["cashOutAmount"])
        } finally {
            server.sportsbook.setOdds("sr:match:1002_1__1", "1.45")
        }
    }

    @Test
    fun anOfferThatMovedBeforeTheTapIsRefusedAndTheNewOfferShown() {
        val (start, user) = startSignedIn("08031350003", 50_000_000)
        placeMultiple(start)
        val bets = openBets()
        val button = awaitOffer(bets, "9.50")
        // The odds lengthen while the page is open: the shown offer no longer stands.
        server.sportsbook.setOdds("sr:match:1002_1__1", "1.60")
        try {
            button.fingerTap()
            button.fingerTap()
            awaitOffer(bets, "8.60")
            // The server refuses the stale 9.50: a toast says so, the new 8.60 is shown, the
            // balance keeps its after-stake value and no cashOutAmount is recorded.
            assertEquals("Cashout value has changed", ShadowToast.getTextOfLatestToast())
            assertEquals(49_900_000, user.balance)
            assertEquals(null, server.sportsbook.orders(user.userId).single()["cashOutAmount"])
        } finally {
            server.sportsbook.setOdds("sr:match:1002_1__1", "1.45")
        }
    }

    @Test
    fun halfTheStakeIsCashedOutInstantlyAndTheRestKeepsRunning() {
        val (start, user) = startSignedIn("08031350004", 50_000_000)
        placeMultiple(start)
        val bets = openBets()
        awaitOffer(bets, "9.50")

        openPanel(bets, 0)
        // The slider dragged to half the offer.
        val seek = bets.activity.findViewById<SeekBar>(R.id.spr_cash_out_instant_seek)!!
        // The listener is called with fromUser true, as a drag would report it, since setting
        // progress alone reports false; the test takes 500_000 as half the slider.
        seek.progress = 500_000
        shadowOf(seek).onSeekBarChangeListener.onProgressChanged(seek, 500_000, true)
        // Half of the 9.50 offer is 4.75, which the confirm button's text must end with.
        val confirm = StartHarness.awaitText({ bets.activity.window.decorView }, "confirm 4.75") {
            it.startsWith("Confirm amount") && it.endsWith(" 4.75")
        }
        confirm.fingerTap()
        // The success dialog shows only after the server answers, so the test polls for it before
        // reading its texts.
        StartHarness.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        val said = StartHarness.texts(done.window!!.decorView)
        assertTrue(said.toString(), said.contains("Partial cashout succeeded") && said.any { it.endsWith("4.75") })
        done.getButton(DialogInterface.BUTTON_POSITIVE).fingerTap()

        // What is left: a stake of 5.00 with a return of 5 x 8.584 = 42.92 and an offer of 9.50 /
        // 2 = 4.75, while the balance is 49_900_000 + 47_500.
        awaitOffer(bets, "4.75")
        val shown = StartHarness.awaitTexts(bets.activity, "Remaining stake", "5.00", "42.92")
        assertTrue(shown.toString(), shown.containsAll(listOf("Open Bets (1)", "Remaining stake", "5.00", "42.92")))
        assertEquals(49_947_500, user.balance)
        val order = server.sportsbook.orders(user.userId).single()
        assertEquals("5.00", order["remainStake"])
        // remainStake 5.00 and no cashOutAmount show that the bet is still open.
        assertEquals(null, order["cashOutAmount"])
    }

    @Test
    fun noAutoCashOutRuleCanBeCreatedBeforeItsAmountIsTyped() {
        val (start, _) = startSignedIn("08031350010", 50_000_000)
        placeMultiple(start)
        val bets = openBets()
        awaitOffer(bets, "9.50")

        openPanel(bets, 1)
        // With the amount field empty, the create button must stay disabled.
        assertTrue(!bets.activity.findViewById<TextView>(R.id.spr_cash_out_auto_cash_out)!!.isEnabled)
    }

    /** Types the auto cash-out amount on the panel's keyboard field and creates the rule. */
    private fun createRule(bets: StartHarness.Screen, amount: String) {
        openPanel(bets, 1)
        // The field's touch opens its keyboard, as a finger's does.
        val field = bets.activity.findViewById<EditText>(R.id.amount_edit_text)!!
        // The text is set only once the custom keyboard is shown, and the keyboard's done key is
        // tapped before the create button, in the order a typed entry takes.
        field.fingerTouch()
        StartHarness.waitFor { bets.activity.findViewById<View>(R.id.custom_number_keyboard)!!.isShown }
        field.setText(amount)
        bets.activity.findViewById<View>(R.id.custom_number_keyboard)!!.findViewById<View>(R.id.done)!!.fingerTap()
        bets.activity.findViewById<TextView>(R.id.spr_cash_out_auto_cash_out)!!.fingerTap()
        // The panel counts the rule as created once this text is drawn; the callers check the rule
        // on the server themselves.
        StartHarness.awaitText({ bets.activity.window.decorView }, "Auto cashout rule is on")
    }

    @Test
    fun anAutoCashOutRuleCanBeRemovedAndCashesTheBetOutOnceTheOfferReachesIt() {
        val (start, user) = startSignedIn("08031350005", 50_000_000)
        placeMultiple(start)
        val bets = openBets()
        awaitOffer(bets, "9.50")

        createRule(bets, "11")
        // rule() reads the order's autoCashOut map again on each call and gives null once the
        // server holds no rule; the typed 11 is stored as triggerAmount 11.00.
        @Suppress("UNCHECKED_CAST")
        fun rule() = server.sportsbook.orders(user.userId).single()["autoCashOut"] as Map<String, Any>?
        assertEquals("11.00", rule()!!["triggerAmount"])
        // The offer (9.50) is to go up to the amount.
        val rulePanel = StartHarness.awaitTexts(bets.activity, "Rule active")
        // The panel states the rule's direction and that it cashes out the full bet.
        assertTrue(rulePanel.toString(), rulePanel.any { it.startsWith("If the offer goes Up to") } && rulePanel.contains("Full cashout "))
        // The panel now shows the rule; removing it drops it on the server.
        bets.activity.findViewById<TextView>(R.id.action_btn)!!.fingerTap()
        // Removal is seen on the server side: the autoCashOut map disappears from the order.
        StartHarness.waitFor { rule() == null }
        assertEquals(null, rule())

        createRule(bets, "11")
        // Liverpool's win shortens: the offer (11.47) passes the rule's amount, which cashes the bet out.
        server.sportsbook.setOdds("sr:match:1002_1__1", "1.20")
        try {
            // The list is opened again so the offer is worked out at 1.20: 11.47 is at least 11,
            // so the rule pays 11.47, the balance becomes 49_900_000 + 114_700 and the rule's
            // status is read as 2.
            val again = openBets()
            val shown = StartHarness.awaitTexts(again.activity, "Open Bets (0)")
            assertTrue(shown.toString(), shown.contains("Open Bets (0)"))
            assertEquals(50_014_700, user.balance)
            val order = server.sportsbook.orders(user.userId).single()
            assertEquals("11.47", order["cashOutAmount"])
            assertEquals(2, rule()!!["status"])
        } finally {
            server.sportsbook.setOdds("sr:match:1002_1__1", "1.45")
        }
    }
}
