package com.elnetia.android.home

import com.elnetia.android.start.fingerTap
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import app.util.Router
import com.elnetia.plugin.share.activities.ShareActivity
import app.dialog2.UiState
import app.dialog2.ValueHolder
import app.jalvedor.JalvedorSettings
import app.viewmodel3.FlexibleBetViewModel
import com.elnetia.android.data.GetFlexibleBetData
import com.elnetia.android.data.GetFlexibleBetResult
import com.elnetia.plugin.elmelio.data.FlexibleBetConfig
import com.elnetia.plugin.elmelio.widget.OutcomeView
import java.math.BigDecimal
import java.math.RoundingMode
import ui.lobby.ConfigListener
import androidx.test.core.app.ApplicationProvider
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.android.start.StartHarness.startToMain
import com.elnetia.android.start.StartHarness.waitFor
import com.elnetia.plugin.elmelio.prematch.PreMatchSportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomePageTest {
    /**
     * The home tab's football highlights: the popular leagues above the countries with
     * pre-match games, and at their foot the broadcast marquee with the stand-in's first group
     * (its live matches). Opening the popular row shows its leagues; a tap on Premier League
     * opens its events.
     */
    @Test
    fun homeTabShowsTheHighlightsAndTheBroadcastMarqueeAndALeagueOpensItsEvents() {
        val line = StartHarness.server().home.broadcastTexts(1)[0]
        val main = startToMain()
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        waitFor { main.texts().contains(line) }
        val texts = main.texts()
        assertTrue(texts.toString(), texts.contains(line))
        assertTrue(texts.toString(), texts.containsAll(listOf("England", "Spain")))

        val list = main.activity.requireViewById<RecyclerView>(R.id.home_highlights)
        list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<TextView>(R.id.sports_event_title).fingerTap()
        waitFor { main.texts().contains("Premier League") }
        assertTrue(main.texts().contains("Premier League"))
        val league = (1 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .first { it.findViewById<TextView>(R.id.sports_event_tournament_name_text)?.text == "Premier League" }
        league.requireViewById<android.view.View>(R.id.sports_event_tournament_layout).fingerTap()
        val opened = app.nextStartedActivity
        assertEquals(PreMatchSportActivity::class.java.name, opened.component!!.className)
        assertEquals(arrayListOf("sr:tournament:17"), opened.getStringArrayListExtra("key_tournament_ids"))
    }

    /**
     * Main loads the stand-in's flexible-bet settings at its start into storage; with the home win
     * of the first featured match on the slip, FlexibleBetViewModel works out the flexible odds
     * (the loaded odds key over the slip's odds for one fit) and hands them to its listener.
     */
    @Test
    fun flexibleBetWorksOutTheSlipsOddsWithTheSettingsLoadedAtTheStart() {
        JalvedorSettings.clearSelections()
        val home = StartHarness.server().home
        val oddsKey = home.flexibleOddsKey()
        val odds = home.featuredOdds()[0][0]
        val main = startToMain()
        waitFor { FlexibleBetConfig.createFromStorage().oddsKey == oddsKey }
        assertEquals(oddsKey, FlexibleBetConfig.createFromStorage().oddsKey, 0f)

        val homeTeam = home.featuredTabNames()[0].split(" vs ")[0]
        waitFor { main.texts().contains(homeTeam) }
        val pager = main.activity.requireViewById<ViewPager2>(R.id.pager)
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        page.requireViewById<OutcomeView>(R.id.ov1).fingerTap()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, JalvedorSettings.getSelections().size)

        val states = ArrayList<UiState>()
        val listener = ConfigListener { states.add(it) }
        FlexibleBetViewModel.getInstance().addListener(listener)
        FlexibleBetViewModel.getInstance().loadFlexibleBet(GetFlexibleBetData().apply { fits = 1 })
        waitFor { states.any { it is ValueHolder<*> } }
        FlexibleBetViewModel.getInstance().removeListener(listener)
        val result = (states.last() as ValueHolder<*>).value as GetFlexibleBetResult
        assertEquals(BigDecimal(oddsKey.toString()).divide(BigDecimal(odds), 8, RoundingMode.HALF_UP), result.odds)
    }

    /**
     * Sharing a ticket's gift: the share route ("elnetia://share", Destination.SHARE) with the
     * order's id opens the share sheet; WhatsApp asks the stand-in for the order's share gift and
     * shares its gift link; once WhatsApp reports the share done the stand-in records it.
     */
    @Test
    fun theShareRouteSharesTheOrdersGiftLinkOnWhatsApp() {
        val server = StartHarness.server().home
        val orderId = "20261215-0001"
        val main = startToMain()
        shadowOf(main.activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val share = StartHarness.after(main) {
            Router.getInstance().navigate("elnetia://share", Bundle().apply { putString("orderId", orderId) })
        }
        assertTrue(share.activity is ShareActivity)
        assertTrue(share.texts().toString(), share.texts().containsAll(listOf("WhatsApp", "Twitter")))

        val shadow = shadowOf(share.activity)
        while (shadow.nextStartedActivityForResult != null) Unit
        share.activity.requireViewById<android.view.View>(R.id.tv_whatsapp).fingerTap()
        waitFor { shadow.peekNextStartedActivityForResult() != null }
        val sent = shadow.nextStartedActivityForResult
        val giftId = server.shareGiftOf(orderId)
        assertEquals("com.whatsapp", sent.intent.`package`)
        assertTrue(sent.intent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("share_and_collect_gifts?giftId=$giftId"))

        shadow.receiveResult(sent.intent, Activity.RESULT_OK, null)
        waitFor { server.sharedGifts().contains(giftId) }
        assertEquals(listOf(giftId), server.sharedGifts())
    }
}
