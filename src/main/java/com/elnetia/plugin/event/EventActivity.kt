package com.elnetia.plugin.event

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.gift.bizname.FeaturedType
import com.dorrimex.android.common.base.BaseActivity
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.MarketGroup
import com.elnetia.plugin.elmelio.data.ServerProductStatus
import com.elnetia.plugin.elmelio.data.radio.RadioStreamResult
import com.elnetia.plugin.elmelio.viewmodel.RadioStreamViewModel
import com.dorrimex.android.sportyfm.ui.widget.RadioPlaybackMiniPanel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The match page: loads one event by the id in [EXTRA_EVENT_ID] through [EventViewModel] (the
 * cached event first, then lorveMex/event with the sport's market groups and the user's favourite
 * markets) and shows its teams, the score once there is one (the start time before), the market
 * group tabs and its markets with their outcomes and odds.
 */
class EventActivity : BaseActivity() {

    private var event: Event? = null
    private var marketGroups: List<MarketGroup> = emptyList()
    private var favoriteMarketIds: List<Int> = emptyList()
    private var selectedGroupId: String? = null

    private val viewModel: EventViewModel by lazy { ViewModelProvider(this)[EventViewModel::class.java] }
    private val radioViewModel: RadioStreamViewModel by lazy { ViewModelProvider(this)[RadioStreamViewModel::class.java] }
    private lateinit var radioPanel: RadioPlaybackMiniPanel

    private lateinit var rootView: View
    private lateinit var loadingView: View
    private lateinit var messageView: TextView
    private lateinit var marketsView: LinearLayout

    /** The loaded event; null until the first load succeeds. */
    fun getEvent(): Event? = event

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView = layoutInflater.inflate(R.layout.activity_event, null)
        setContentView(rootView)

        rootView.find<View>(R.id.event_back).setOnClickListener { onBackPressed() }
        loadingView = rootView.find(R.id.event_loading)
        messageView = rootView.find(R.id.event_message)
        marketsView = rootView.find(R.id.event_markets)
        radioPanel = rootView.find(R.id.event_radio_panel)
        rootView.find<View>(R.id.event_listen_live).setOnClickListener { listenLive() }
        radioViewModel.result.observe(this) { result ->
            when (result) {
                // The panel binds the radio service; a tap on it plays the stream.
                is RadioStreamResult.Success -> {
                    radioPanel.setStreamURL(result.url)
                    radioPanel.visibility = View.VISIBLE
                    radioPanel.startPanel()
                }
                is RadioStreamResult.Failure -> rootView.find<TextView>(R.id.event_listen_live).setText(R.string.event_page__no_live_audio)
            }
        }

        val eventId = intent.getStringExtra(EXTRA_EVENT_ID)
        if (eventId.isNullOrEmpty()) {
            showMessage(R.string.event_page__load_failed)
            return
        }
        loadEvent(eventId)
    }

    private fun loadEvent(eventId: String) {
        loadingView.visibility = View.VISIBLE
        viewModel.state.observe(this) { state ->
            loadingView.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            val loaded = state.eventWithMarkets.event
            when {
                // A failed request or a failing bizCode both end as the error message.
                state.isError && event == null -> showMessage(R.string.event_page__load_failed)
                loaded != null -> {
                    event = loaded
                    marketGroups = state.eventWithMarkets.marketGroups.orEmpty()
                    favoriteMarketIds = state.eventWithMarkets.favoriteMarketIds.orEmpty()
                    bindEvent(loaded)
                }
            }
        }
        viewModel.initEvent(
            EVENT_TYPE_LIVE, eventId, intent.getIntExtra(EXTRA_AI_SOURCE, FeaturedType.Unknown.code),
            ServerProductStatus.Product.LIVE_EVENTS,
        )
    }

    /** Asks for the match's audio channel (lorveMex/audioLiveChannel). */
    private fun listenLive() {
        event?.let { radioViewModel.loadRadioStream(it.eventId) }
    }

    override fun onDestroy() {
        if (::radioPanel.isInitialized) radioPanel.stopPanel()
        super.onDestroy()
    }

    private fun showMessage(textRes: Int) {
        messageView.setText(textRes)
        messageView.visibility = View.VISIBLE
    }

    private fun bindEvent(event: Event) {
        event.tournament?.let { tournament ->
            rootView.find<TextView>(R.id.event_league).text =
                if (tournament.categoryName.isNullOrEmpty()) tournament.name
                else "${tournament.categoryName} - ${tournament.name}"
        }
        rootView.find<TextView>(R.id.event_home_team).text = event.homeTeamName
        rootView.find<TextView>(R.id.event_away_team).text = event.awayTeamName
        // The score once the match has one; the start time before.
        rootView.find<TextView>(R.id.event_score_or_time).text =
            if (!event.setScore.isNullOrEmpty()) event.setScore
            else SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(Date(event.estimateStartTime))

        rootView.find<View>(R.id.event_listen_live).visibility = if (event.hasAudioStream()) View.VISIBLE else View.GONE
        bindMarketGroups()
        marketsView.removeAllViews()
        // The selected group's markets (all before a group is chosen); favourite markets are starred.
        val markets = event.markets.orEmpty().filter { selectedGroupId == null || it.groupId == selectedGroupId }
        if (markets.isEmpty()) {
            showMessage(R.string.event_page__no_markets)
            return
        }
        messageView.visibility = View.GONE
        val inflater = LayoutInflater.from(this)
        for (market in markets) {
            val marketView = inflater.inflate(R.layout.event_market_item, marketsView, false)
            val favorite = market.id?.toIntOrNull()?.let { it in favoriteMarketIds } == true
            marketView.find<TextView>(R.id.event_market_title).text = if (favorite) "\u2605 ${market.desc}" else market.desc
            val outcomesView = marketView.find<LinearLayout>(R.id.event_market_outcomes)
            for (outcome in market.outcomes.orEmpty()) {
                val outcomeView = inflater.inflate(R.layout.event_outcome_item, outcomesView, false)
                outcomeView.find<TextView>(R.id.event_outcome_desc).text = outcome.desc
                outcomeView.find<TextView>(R.id.event_outcome_odds).text = outcome.odds
                // A market that is not open (status 0) or an inactive outcome cannot be bet.
                outcomeView.alpha = if (market.status == 0 && outcome.isActive == 1) 1f else 0.4f
                outcomesView.addView(outcomeView)
            }
            marketsView.addView(marketView)
        }
    }

    /** The sport's market groups as tabs; a tapped tab shows its markets only. */
    private fun bindMarketGroups() {
        val groupsView = rootView.find<LinearLayout>(R.id.event_market_groups)
        groupsView.removeAllViews()
        for (group in marketGroups) {
            val tab = layoutInflater.inflate(R.layout.event_market_group_tab, groupsView, false) as TextView
            tab.text = group.name
            tab.isSelected = group.id == selectedGroupId
            tab.setOnClickListener {
                selectedGroupId = group.id
                event?.let { bindEvent(it) }
            }
            groupsView.addView(tab)
        }
    }

    /** Every id looked up here is in the page's own layouts. */
    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    companion object {
        /** The product the page loads the event as (lorveMex/event productId). */
        private const val EVENT_TYPE_LIVE = 1

        /** The id of the event to show (String). */
        const val EXTRA_EVENT_ID = "extra_event_id"

        /** Where the page was opened from (Int), passed by the callers for their own tracking. */
        const val EXTRA_SOURCE = "extra_source"

        /** The featured-list code of the entry that opened the page (Int). */
        const val EXTRA_AI_SOURCE = "extra_ai_source"

        /** Starts the page with an intent the caller built; a context that is no activity gets a new task. */
        @JvmStatic
        fun startEventActivity(context: Context, intent: Intent) {
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
