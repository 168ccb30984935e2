package com.elnetia.plugin.elmelio.prematch

import com.elnetia.plugin.elmelio.widget.OutcomeButton
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.elmelio.rules.SportRegistry
import app.service.ApiServices
import app.ui.recycler.EventOddsAdapter
import app.util.ActivityNavigator
import app.util.ServiceLocator
import app.util.SimulateFeatureChecker
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.activities.PreMatchEventActivity
import com.elnetia.plugin.elmelio.data.Tournament
import com.elnetia.plugin.elmelio.outrights.detail.OutrightsActivity
import com.elnetia.plugin.elmelio.prematch.data.PreMatchEventsRequestBody
import com.elnetia.plugin.elmelio.prematch.data.PreMatchSortType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A sport's pre-match events (extras key_sport_id, key_tournament_ids, key_tournament_name,
 * key_sport_time with -1 for today; or the route "events" with sportId and timeline): the events by
 * start time and league, narrowed by the league, time and odds filters, a page at a time as the
 * list is scrolled to its end. Tapping an odds button puts the outcome on the bet slip, tapping an
 * event opens its pre-match page.
 */
class PreMatchSportActivity : PreMatchSportHiltActivity() {

    private val service = ApiServices.lorveMexApiService

    private var sportId = DEFAULT_SPORT_ID
    private var tournamentIds: List<String> = emptyList()
    private var leagues: List<Tournament> = emptyList()
    private var timeOption = TIME_ALL
    private var oddsOption = ODDS_ALL
    private var page = 0
    private var moreEvents = false
    private var loadJob: Job? = null

    private lateinit var leaguesFilter: TextView
    private lateinit var timeFilter: TextView
    private lateinit var oddsFilter: TextView
    private lateinit var refreshContainer: SwipeRefreshLayout
    private lateinit var emptyText: TextView

    private val startTimeFormat = SimpleDateFormat("dd/MM HH:mm", Locale.US)
    private val adapter = EventOddsAdapter({ event -> startTimeFormat.format(Date(event.estimateStartTime)) }) { event ->
        // The tree's way (PreMatchSportEventPageListener.onEventSelected): a pre-match event opens its
        // pre-match page, told as an Int whether it is a simulated event.
        val intent = Intent(this, PreMatchEventActivity::class.java).apply {
            val simulateEvent = SimulateFeatureChecker.getInstance().isSimulate(event)
            putExtra(PreMatchEventActivity.KEY_EVENT_ID, event.eventId)
            putExtra(PreMatchEventActivity.KEY_SIMULATE, if (simulateEvent) 1 else 0)
        }
        ActivityNavigator.startActivity(this, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sports menu's outrights entry (key_is_outright): a sport's outrights have a screen of
        // their own, which takes the same extras.
        if (intent.getBooleanExtra(KEY_IS_OUTRIGHT, false)) {
            ActivityNavigator.startActivity(this, Intent(this, OutrightsActivity::class.java).putExtras(intent))
            finish()
            return
        }
        setContentView(R.layout.pre_match_sport_activity)

        sportId = intent.getStringExtra(KEY_SPORT_ID) ?: intent.data?.getQueryParameter(QUERY_SPORT_ID) ?: DEFAULT_SPORT_ID
        tournamentIds = intent.getStringArrayListExtra(KEY_TOURNAMENT_IDS).orEmpty()
        val sportTime = intent.getLongExtra(KEY_SPORT_TIME, intent.data?.getQueryParameter(QUERY_TIMELINE)?.toLongOrNull() ?: 0L)
        if (sportTime == TIMELINE_TODAY) timeOption = TIME_TODAY

        requireViewById<TextView>(R.id.title).text =
            intent.getStringExtra(KEY_TOURNAMENT_NAME) ?: SportRegistry.getInstance().getSportName(sportId)
        requireViewById<View>(R.id.back).setOnClickListener { finish() }
        leaguesFilter = requireViewById(R.id.filter_leagues)
        timeFilter = requireViewById(R.id.filter_time)
        oddsFilter = requireViewById(R.id.filter_odds)
        refreshContainer = requireViewById(R.id.refresh_container)
        emptyText = requireViewById(R.id.empty_text)

        val recycler = requireViewById<RecyclerView>(R.id.upcoming_recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.itemAnimator = null
        recycler.adapter = adapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for once the list's end shows.
                if (moreEvents && loadJob?.isActive != true && !recyclerView.canScrollVertically(1)) load(page + 1)
            }
        })
        refreshContainer.setOnRefreshListener { load(1) }

        leaguesFilter.setOnClickListener { showLeagueFilter() }
        timeFilter.setOnClickListener { showTimeFilter() }
        oddsFilter.setOnClickListener { showOddsFilter() }

        showFilters()
        load(1)
        loadLeagues()
    }

    private fun showFilters() {
        leaguesFilter.text = if (tournamentIds.isEmpty()) getString(R.string.pre_match__leagues)
        else getString(R.string.pre_match__leagues_count, tournamentIds.size)
        timeFilter.text = getString(R.string.pre_match__time, resources.getStringArray(R.array.pre_match__time_options)[timeOption])
        oddsFilter.text = getString(R.string.pre_match__odds, resources.getStringArray(R.array.pre_match__odds_options)[oddsOption])
    }

    /** The sport's leagues that have pre-match events, for the league filter. */
    private fun loadLeagues() {
        lifecycleScope.launch {
            val response = runCatching {
                service.getSportListAsync(sportId, PRODUCT_PRE_MATCH, null, null, null, false)
            }.getOrNull()
            leagues = response?.data?.firstOrNull()?.categories.orEmpty().flatMap { category ->
                category.tournaments.orEmpty().onEach { it.categoryName = category.name }
            }
        }
    }

    private fun showLeagueFilter() {
        val names = leagues.map { listOfNotNull(it.categoryName, it.name).joinToString(" - ") }.toTypedArray()
        val checked = BooleanArray(leagues.size) { leagues[it].id in tournamentIds }
        AlertDialog.Builder(this)
            .setTitle(R.string.pre_match__leagues)
            .setMultiChoiceItems(names, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(R.string.pre_match__ok) { _, _ ->
                applyFilters { tournamentIds = leagues.filterIndexed { i, _ -> checked[i] }.map { it.id } }
            }
            .setNegativeButton(R.string.pre_match__clear) { _, _ -> applyFilters { tournamentIds = emptyList() } }
            .show()
    }

    private fun showTimeFilter() {
        AlertDialog.Builder(this)
            .setSingleChoiceItems(R.array.pre_match__time_options, timeOption) { dialog, which ->
                dialog.dismiss()
                applyFilters { timeOption = which }
            }
            .show()
    }

    private fun showOddsFilter() {
        AlertDialog.Builder(this)
            .setSingleChoiceItems(R.array.pre_match__odds_options, oddsOption) { dialog, which ->
                dialog.dismiss()
                applyFilters { oddsOption = which }
            }
            .show()
    }

    private fun applyFilters(change: () -> Unit) {
        change()
        showFilters()
        load(1)
    }

    /** The chosen time filter as [from, to] in epoch millis; null bounds are left open. */
    private fun timeRange(): Pair<Long?, Long?> {
        val day = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val today = day.timeInMillis
        return when (timeOption) {
            TIME_TODAY -> today to today + DAY_MILLIS - 1
            TIME_TOMORROW -> today + DAY_MILLIS to today + 2 * DAY_MILLIS - 1
            TIME_NEXT_3_DAYS -> System.currentTimeMillis() to System.currentTimeMillis() + 3 * DAY_MILLIS
            else -> null to null
        }
    }

    /**
     * Loads a page of events; page 1 replaces the list, a later page follows it. With an odds range
     * the events are those with an outcome of the sport's main market in that range.
     */
    private fun load(page: Int) {
        loadJob?.cancel()
        if (page == 1) refreshContainer.isRefreshing = true
        val marketId = SportRegistry.getInstance().findRule(sportId)?.marketId
        val (from, to) = timeRange()
        val odds = ODDS_RANGES[oddsOption]?.let { PreMatchEventsRequestBody.OddsFilter(it.first, it.second) }
        val body = ServiceLocator.getWebService().toJson(
            PreMatchEventsRequestBody(
                sportId = sportId,
                sortBy = PreMatchSortType.DEFAULT.value,
                productType = PRODUCT_PRE_MATCH,
                tournamentIds = tournamentIds.takeIf { it.isNotEmpty() }?.let { listOf(it) },
                dateFrom = from,
                dateTo = to,
                size = PAGE_SIZE,
                page = page,
                marketId = if (odds != null) marketId else null,
                oddsFilter = odds,
                userId = AccountHelper.getInstance().lastUserId,
            )
        )
        loadJob = lifecycleScope.launch {
            val response = runCatching {
                if (odds != null) service.postOddsFilteredEvents(body) else service.postConfigurableEventsByOrder(body)
            }.getOrNull()
            refreshContainer.isRefreshing = false
            val data = response?.data
            if (response?.isSuccessful != true || data == null) {
                if (page == 1) {
                    adapter.submit(emptyList(), marketId)
                    emptyText.setText(R.string.pre_match__load_failed)
                    emptyText.visibility = View.VISIBLE
                }
                return@launch
            }
            this@PreMatchSportActivity.page = page
            moreEvents = data.moreEvents
            adapter.submit(data.tournaments.orEmpty(), marketId, append = page > 1)
            emptyText.setText(R.string.pre_match__no_events)
            emptyText.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /** The outcome buttons the pre-match rows bound, tracked activity-wide. */
        private val trackedOutcomeButtons = mutableListOf<OutcomeButton>()

        fun getTrackedOutcomeButtons(): MutableList<OutcomeButton> = trackedOutcomeButtons

        const val KEY_SPORT_ID = "key_sport_id"
        const val KEY_TOURNAMENT_IDS = "key_tournament_ids"
        const val KEY_TOURNAMENT_NAME = "key_tournament_name"
        const val KEY_SPORT_TIME = "key_sport_time"
        const val KEY_IS_OUTRIGHT = "key_is_outright"
        const val QUERY_SPORT_ID = "sportId"
        const val QUERY_TIMELINE = "timeline"
        const val TIMELINE_TODAY = -1L

        const val DEFAULT_SPORT_ID = "sr:sport:1"
        const val PRODUCT_PRE_MATCH = 3
        const val PAGE_SIZE = 20
        const val DAY_MILLIS = 24 * 3_600_000L

        const val TIME_ALL = 0
        const val TIME_TODAY = 1
        const val TIME_TOMORROW = 2
        const val TIME_NEXT_3_DAYS = 3

        const val ODDS_ALL = 0

        /** The odds options' ranges, in the order of pre_match__odds_options; "Max" is Int.MAX_VALUE. */
        val ODDS_RANGES = listOf(null, 1.0 to 1.5, 1.5 to 2.0, 2.0 to 3.0, 3.0 to Int.MAX_VALUE.toDouble())
    }
}
