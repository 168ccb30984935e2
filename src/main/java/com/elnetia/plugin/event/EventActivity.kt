package com.elnetia.plugin.event

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.webkit.WebView
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.gift.bizname.FeaturedType
import app.service.ApiServices
import app.torsavik.retrofit.RetrofitProvider2
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.SimpleResponseWrapper
import com.elnetia.plugin.elmelio.activities.LiveHeaderActionHandler
import com.elnetia.plugin.elmelio.data.LiveStreamDataJalreVan
import com.elnetia.plugin.elmelio.data.LiveStreamDataParser
import com.elnetia.plugin.elmelio.data.LiveStreamResp
import com.elnetia.plugin.elmelio.event.ChangeMatchPanel
import com.elnetia.plugin.elmelio.event.widget.LiveEventHeaderView
import format.MatchFormatter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import retrofit2.Call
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
 * group tabs and its markets with their outcomes and odds. A live match gets the live header
 * ([LiveEventHeaderView] with [LiveHeaderActionHandler]): its video stream, match tracker or stats.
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

    /** The live header's score: home and away goals of the event's score. */
    @JvmField var headerPrimaryValue = 0
    @JvmField var headerSecondaryValue = 0
    var isStreamingActivated = false
    var isMatchTrackerActivated = false
    var isStatsActivated = false
    /** Set when a load failed; the header, once ready, loads the event again. */
    var isReloadPending = false
    /** The header's last stream request, which a later click cancels. */
    var liveStreamCall: Call<BaseResponse<LiveStreamResp>>? = null
    lateinit var liveEventHeaderView: LiveEventHeaderView
        private set
    /** Plays the match's video stream while it is shown. */
    var streamPlayer: ExoPlayer? = null
        private set

    /** The other live matches, dropped below the league line of a live match. */
    private var changeMatchWindow: PopupWindow? = null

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
        liveEventHeaderView = rootView.find(R.id.event_live_header)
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

        // A link (elnetia://event?eventId=..., the open bets' match) names the event in its query.
        if (!intent.hasExtra(EXTRA_EVENT_ID)) intent.putExtra(EXTRA_EVENT_ID, intent.data?.getQueryParameter("eventId"))
        val eventId = intent.getStringExtra(EXTRA_EVENT_ID)
        if (eventId.isNullOrEmpty()) {
            showMessage(R.string.event_page__load_failed)
            return
        }
        loadEvent()
    }

    private fun loadEvent() {
        loadingView.visibility = View.VISIBLE
        viewModel.state.observe(this) { state ->
            loadingView.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            val loaded = state.eventWithMarkets.event
            when {
                // A failed request or a failing bizCode both end as the error message.
                state.isError && event == null -> {
                    isReloadPending = true
                    showMessage(R.string.event_page__load_failed)
                }
                loaded != null -> {
                    event = loaded
                    marketGroups = state.eventWithMarkets.marketGroups.orEmpty()
                    favoriteMarketIds = state.eventWithMarkets.favoriteMarketIds.orEmpty()
                    bindEvent(loaded)
                }
            }
        }
        reloadEvent()
    }

    /** Shows the match picked in the change-match panel in place of this one. */
    fun switchToEvent(event: Event) {
        changeMatchWindow?.dismiss()
        liveStreamCall?.cancel()
        intent.putExtra(EXTRA_EVENT_ID, event.eventId)
        reloadEvent()
    }

    /** Asks for the event (again). */
    fun reloadEvent() {
        isReloadPending = false
        viewModel.initEvent(
            EVENT_TYPE_LIVE, intent.getStringExtra(EXTRA_EVENT_ID)!!, intent.getIntExtra(EXTRA_AI_SOURCE, FeaturedType.Unknown.code),
            ServerProductStatus.Product.LIVE_EVENTS,
        )
    }

    /** Asks for the match's audio channel (lorveMex/audioLiveChannel). */
    private fun listenLive() {
        event?.let { radioViewModel.loadRadioStream(it.eventId) }
    }

    /** The match status under the live header's score. */
    fun getHeaderData(): String? = event?.matchStatus

    /** Shows the match's video stream (asked for its URL) and plays it, or stops and hides it. */
    fun showLiveStream(show: Boolean) {
        val streamView = rootView.find<SurfaceView>(R.id.event_live_stream)
        if (!show) {
            streamPlayer?.stop()
            streamView.visibility = View.GONE
            return
        }
        streamView.visibility = View.VISIBLE
        val eventId = event?.eventId ?: return
        val call = ApiServices.lorveMexApiService.getLiveStreamData(eventId)
        liveStreamCall?.cancel()
        liveStreamCall = call
        call.enqueue(object : SimpleResponseWrapper<LiveStreamResp>(this) {
            override fun onSuccess(data: LiveStreamResp?) {
                val stream = LiveStreamDataParser.parse(data) as? LiveStreamDataJalreVan ?: return
                if (!isStreamingActivated) return
                val player = streamPlayer ?: ExoPlayer.Builder(this@EventActivity).build().also {
                    it.setVideoSurfaceView(streamView)
                    streamPlayer = it
                }
                player.setMediaItem(MediaItem.fromUri(stream.streamUrl))
                player.prepare()
                player.playWhenReady = true
            }
        })
    }

    /** Shows a page of the match (tracker, stats) under the header, or hides it. */
    fun showWebContent(show: Boolean, url: String?) {
        val webView = rootView.find<WebView>(R.id.event_web_content)
        webView.visibility = if (show) View.VISIBLE else View.GONE
        if (show && url != null) webView.loadUrl(url)
    }

    override fun onDestroy() {
        liveStreamCall?.cancel()
        streamPlayer?.release()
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
        // A live match's league line opens the sport's other live matches; a tapped one replaces this one.
        if (event.status == 1) rootView.find<View>(R.id.event_league).setOnClickListener {
            changeMatchWindow = PopupWindow(ChangeMatchPanel(this, MatchFormatter(), event.eventId),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply { showAsDropDown(it) }
        }
        bindLiveHeader(event)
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

    /** A live match (status 1) shows the live header with its score. */
    private fun bindLiveHeader(event: Event) {
        if (event.status != 1) return
        val goals = event.setScore?.split(":")
        headerPrimaryValue = goals?.getOrNull(0)?.trim()?.toIntOrNull() ?: 0
        headerSecondaryValue = goals?.getOrNull(1)?.trim()?.toIntOrNull() ?: 0
        if (liveEventHeaderView.visibility != View.VISIBLE) {
            liveEventHeaderView.visibility = View.VISIBLE
            liveEventHeaderView.setHeaderActionListener(LiveHeaderActionHandler(this))
        }
        liveEventHeaderView.refresh(event, getHeaderData())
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

        @JvmStatic
        fun getMatchTrackerUrl(): String = RetrofitProvider2.getWebUrl("/m/matchTracker?eventId=")

        /** The tracker of the simulated matches (sport sr:sport:202120001), which takes the raw event id. */
        @JvmStatic
        fun getAlternateTrackerUrl(): String = RetrofitProvider2.getWebUrl("/m/simulateTracker?eventId=")

        @JvmStatic
        fun getStatsUrl(): String = RetrofitProvider2.getWebUrl("/m/statistics?id=")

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
