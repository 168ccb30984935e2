package com.elnetia.plugin.elmelio.prematch

import com.elnetia.plugin.elmelio.widget.OutcomeButton
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SprPreMatchSportActivityBinding
import app.elmelio.listener.OddsFilterListener
import app.elmelio.rules.SportRegistry
import app.service.ApiServices
import app.ui.recycler.EventOddsAdapter
import app.util.ActivityNavigator
import app.util.ServiceLocator
import app.jalvedor.BetSelection2
import app.jalvedor.JalvedorSettings
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.activities.PreMatchEventActivity
import com.elnetia.plugin.elmelio.data.BelvaDorSpotEnum
import com.elnetia.plugin.elmelio.data.Tournament
import com.elnetia.plugin.elmelio.outrights.detail.OutrightsActivity
import com.elnetia.plugin.elmelio.prematch.data.PreMatchEventsRequestBody
import com.elnetia.plugin.elmelio.prematch.data.PreMatchFilterType
import com.elnetia.plugin.elmelio.prematch.data.PreMatchSortType
import com.elnetia.plugin.elmelio.prematch.data.UpcomingEventTypes
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A sport's pre-match events (extras key_sport_id, key_tournament_ids, key_tournament_name,
 * key_sport_time with -1 for today; or the route "events" with sportId and timeline): the events in
 * the picked quick market's odds, ordered by the picked sort and narrowed by the filter bar's time,
 * league and odds filters, a page at a time as the list is scrolled to its end. The filter bar
 * (FilterActionListener) opens the filter menu, whose picks reach the list through
 * FilterChangeListener; a market tab goes through MarketRuleHandler. Tapping an odds button puts the
 * outcome on the bet slip, tapping an event opens its pre-match page.
 */
class PreMatchSportActivity : PreMatchSportHiltActivity() {

    private val service = ApiServices.lorveMexApiService

    lateinit var binding: SprPreMatchSportActivityBinding
    val sectionViewModel = SectionViewModel()
    val filterMenu = FilterMenu()
    /** The league menu is the filter menu's league list. */
    val leagueMenu get() = filterMenu
    /** The tournaments picked in the league menu. */
    var selectedLeague: List<String> = emptyList()
    /** A filter change is loading: the list shows its loading view until the page is there. */
    var isFilterLoading = false
    /** The league the page was opened on, until its category is known for the league button. */
    var pendingCategory: String? = null
    val adapterHolder = AdapterHolder()
    val pagingHelper = PagingHelper()

    private var leagues: List<Tournament> = emptyList()
    private var loadJob: Job? = null

    private val startTimeFormat = SimpleDateFormat("dd/MM HH:mm", Locale.US)
    /** The list's events: a tapped event opens its page, the list's end asks for the next page, a pull reloads. */
    private val eventPageListener = PreMatchSportEventPageListener(this)
    private val adapter = EventOddsAdapter({ event -> startTimeFormat.format(Date(event.estimateStartTime)) }) { event ->
        eventPageListener.onEventSelected(event)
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
        binding = SprPreMatchSportActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sectionViewModel.sportId = intent.getStringExtra(KEY_SPORT_ID) ?: intent.data?.getQueryParameter(QUERY_SPORT_ID) ?: DEFAULT_SPORT_ID
        selectedLeague = intent.getStringArrayListExtra(KEY_TOURNAMENT_IDS).orEmpty()
        sectionViewModel.tournamentIds = selectedLeague
        pendingCategory = intent.getStringExtra(KEY_TOURNAMENT_NAME)?.takeIf { selectedLeague.isNotEmpty() }
        sectionViewModel.dateFilter = intent.getLongExtra(KEY_SPORT_TIME, intent.data?.getQueryParameter(QUERY_TIMELINE)?.toLongOrNull() ?: 0L)
        sectionViewModel.marketRule = SportRegistry.getInstance().findRule(sectionViewModel.sportId)

        binding.titleBar.root.setTitle(
            intent.getStringExtra(KEY_TOURNAMENT_NAME) ?: SportRegistry.getInstance().getSportName(sectionViewModel.sportId))
        binding.titleBar.root.setBackButton { finish() }
        val filterChangeListener = FilterChangeListener(this, binding)
        filterMenu.listener = filterChangeListener
        binding.filterContainer.listener = FilterActionListener(binding, this)
        if (sectionViewModel.dateFilter == TIMELINE_TODAY) binding.filterContainer.setTimeFilter(getString(R.string.wap_home__today))

        val marketRuleHandler = MarketRuleHandler(this)
        binding.preMatchMarketTabs.loadQuickMarkets(BelvaDorSpotEnum.SPORTS_PAGE_PRE_MATCH, sectionViewModel.sportId)
        binding.preMatchMarketTabs.setMarketSelected { rule -> marketRuleHandler.mapRule(rule) }

        binding.upcomingRecycler.layoutManager = LinearLayoutManager(this)
        binding.upcomingRecycler.itemAnimator = null
        binding.refreshContainer.setOnRefreshListener { eventPageListener.onRetry() }

        load(1)
        loadLeagues()
    }

    /** The sport's leagues that have pre-match events, for the league menu. */
    private fun loadLeagues() {
        lifecycleScope.launch {
            val response = runCatching {
                service.getSportListAsync(sectionViewModel.sportId, PRODUCT_PRE_MATCH, null, null, null, false)
            }.getOrNull()
            val categories = response?.data?.firstOrNull()?.categories.orEmpty()
            leagues = categories.flatMap { category ->
                category.tournaments.orEmpty().onEach { it.categoryName = category.name }
            }
            // Opened on a league: the league button shows the category that holds it.
            if (pendingCategory != null) {
                val category = categories.firstOrNull { c -> c.tournaments.orEmpty().any { it.id in selectedLeague } }
                CategorySelectedListener(this@PreMatchSportActivity).invoke(category?.name.orEmpty())
            }
        }
    }

    /** Another sport: the old events go before its events load. */
    fun resetEventList() {
        sectionViewModel.tournaments = emptyList()
        adapter.submit(emptyList(), null)
    }

    fun loadSport(sportId: String) {
        sectionViewModel.sportId = sportId
        sectionViewModel.marketRule = SportRegistry.getInstance().findRule(sportId)
        binding.preMatchMarketTabs.loadQuickMarkets(BelvaDorSpotEnum.SPORTS_PAGE_PRE_MATCH, sportId)
        loadLeagues()
    }

    fun sectionViewModel(): SectionViewModel = sectionViewModel

    fun eventViewModel(): EventViewModel = EventViewModel()

    fun dataLoader(): DataLoader = DataLoader()

    /** A league went from the list: the list shows the rest. */
    fun onTournamentRemoved() {
        adapter.submit(sectionViewModel.tournaments, sectionViewModel.marketRule?.marketId)
        updateEmptyState()
    }

    /** Opens the pre-match page of an event known by its id. */
    fun selectEvent(eventId: String) {
        ActivityNavigator.startActivity(this, Intent(this, PreMatchEventActivity::class.java).putExtra(PreMatchEventActivity.KEY_EVENT_ID, eventId))
    }

    /** Loads the list again from its first page, or its next page. */
    inner class DataLoader {
        fun load(refresh: Boolean) {
            this@PreMatchSportActivity.load(if (refresh) 1 else sectionViewModel.page + 1)
        }
    }

    /** A row's pick: a simulated event's goes on the slip, another's redraws its event. */
    inner class EventViewModel {
        fun addSelection(selection: BetSelection2) {
            JalvedorSettings.addSelection(selection.event, selection.market, selection.outcome, true)
        }

        fun updateEvent(selection: BetSelection2) {
            adapter.onEventChanged(selection.event)
        }
    }

    fun notifyFilterChanged() {
        load(1)
    }

    /** Whether the page's event type tab is showing; the page shows pre-match events only. */
    fun isTabSelected(type: Int): Boolean = type == UpcomingEventTypes.PRE_MATCH.value

    /** Puts the list on the adapter; the next page is asked for once the list's end shows. */
    fun bindAdapter(adapter: EventOddsAdapter) {
        binding.upcomingRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (pagingHelper.canLoadMore() && !recyclerView.canScrollVertically(1)) eventPageListener.onLoadingChanged(true)
            }
        })
        adapter.submit(sectionViewModel.tournaments, sectionViewModel.marketRule?.marketId)
    }

    fun updateEmptyState() {
        val emptyText = binding.root.requireViewById<TextView>(R.id.empty_text)
        emptyText.setText(if (sectionViewModel.failed) R.string.pre_match__load_failed else R.string.pre_match__no_events)
        emptyText.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    /** The list's adapters: the events, in the concat adapter the recycler holds. */
    inner class AdapterHolder {
        private val concat by lazy {
            ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), adapter)
        }

        fun preMatchAdapter(): EventOddsAdapter? = adapter

        fun concatAdapter(): ConcatAdapter? = concat
    }

    /** Paging as the list's end shows, on while no page is loading. */
    inner class PagingHelper {
        private var loadingEnabled = false

        fun setLoadingEnabled(enabled: Boolean) {
            loadingEnabled = enabled
        }

        fun canLoadMore(): Boolean = loadingEnabled && sectionViewModel.moreEvents && loadJob?.isActive != true
    }

    /** The list's filters, sort and market; a change the filter bar or a market tab makes reloads the list. */
    inner class SectionViewModel {
        var sportId = DEFAULT_SPORT_ID
        var tournamentIds: List<String> = emptyList()
        /** 0 for any time, -1 for today, [NEXT_3_DAYS] for the next three days, else a time in the day. */
        var dateFilter = 0L
        var sortType = PreMatchSortType.DEFAULT.value
        var marketRule: RegularMarketRule? = null
        var oddsMin: String = ""
        var oddsMax: String = ""
        var page = 0
        var moreEvents = false
        var failed = false
        var tournaments: List<Tournament> = emptyList()
        var listState: Parcelable? = null

        val isDefaultSort get() = sortType == PreMatchSortType.DEFAULT.value
        val isLeagueSort get() = sortType == PreMatchSortType.LEAGUE.value

        private val foldedTournaments = mutableSetOf<String>()

        /** A league's events folded under its title, or shown again. */
        fun toggleTournament(tournamentId: String, show: Boolean) {
            if (show) foldedTournaments -= tournamentId else foldedTournaments += tournamentId
            adapter.submit(tournaments.map { t ->
                if (t.id !in foldedTournaments) t
                else Tournament().also { it.id = t.id; it.name = t.name; it.categoryName = t.categoryName; it.events = emptyList() }
            }, marketRule?.marketId)
        }

        fun removeTournament(tournamentId: String) {
            tournamentIds = tournamentIds - tournamentId
            tournaments = tournaments.filter { it.id != tournamentId }
        }

        /** The next page, with the list's position to come back to. */
        fun loadNextPage(isOn: Boolean, state: Parcelable?) {
            listState = state
            if (isOn) load(page + 1)
        }

        fun setSortType(sortType: Int, resetPage: Boolean) {
            this.sortType = sortType
            if (resetPage) page = 0
        }

        fun setDateFilter(timestamp: Long, resetPage: Boolean) {
            dateFilter = timestamp
            if (resetPage) page = 0
        }

        fun setToday(timestamp: Long) {
            if (dateFilter == TIMELINE_TODAY) dateFilter = timestamp
        }

        /** The odds range applies at once: its change is not followed by notifyFilterChanged. */
        fun setOddsRange(min: String, max: String) {
            oddsMin = min
            oddsMax = max
            load(1)
        }

        /** The league menu's tournaments apply with the sort the menu reports. */
        fun resetTournamentFilter(sortType: Int, resetPage: Boolean) {
            setSortType(sortType, resetPage)
            tournamentIds = selectedLeague
        }

        /** The picked quick market: the list shows its odds, and an odds range is of that market. */
        fun setMarket(rule: RegularMarketRule) {
            marketRule = rule
            load(1)
        }

        fun loadEventCount() {
            loadEventCount(oddsMin.toBigDecimalOrNull() ?: BigDecimal.ONE, oddsMax.toBigDecimalOrNull() ?: BigDecimal(Int.MAX_VALUE))
        }

        /** The number of the loaded events with an outcome of the market in [min, max], for the odds menu. */
        fun loadEventCount(min: BigDecimal, max: BigDecimal) {
            filterMenu.eventCount = tournaments.flatMap { it.events.orEmpty() }.count { event ->
                event.markets.orEmpty().any { it.id == marketRule?.marketId && it.hasAnyOutcomeInOddsRange(min, max) }
            }
        }

        fun oddsFilter(): PreMatchEventsRequestBody.OddsFilter? =
            if (oddsMin.isEmpty() && oddsMax.isEmpty()) null
            else PreMatchEventsRequestBody.OddsFilter(oddsMin.toDouble(), oddsMax.toDoubleOrNull() ?: Int.MAX_VALUE.toDouble())
    }

    /**
     * The filter bar's menu (the tree's PreMatchFilterMenu, as dialogs): each pick reaches the list
     * through the listener, the way that menu reports it.
     */
    inner class FilterMenu {
        var listener: OddsFilterListener? = null
        var eventCount = 0
        private var dialog: AlertDialog? = null
        private var leagueSelection: List<String> = emptyList()

        fun setLeagueSelection(tournamentIds: List<String>) {
            leagueSelection = tournamentIds
        }

        fun dismiss() {
            dialog?.dismiss()
        }

        fun show(type: PreMatchFilterType, anchor: View) {
            dismiss()
            val builder = AlertDialog.Builder(anchor.context)
            when (type) {
                PreMatchFilterType.TIME -> {
                    val names = resources.getStringArray(R.array.pre_match__time_options)
                    builder.setItems(names) { _, which -> listener?.onEventOpened(TIME_OPTIONS[which](), names[which]) }
                }
                PreMatchFilterType.ODDS -> {
                    val names = resources.getStringArray(R.array.pre_match__odds_options)
                    builder.setTitle(getString(R.string.pre_match__odds_events, eventCount)).setItems(names) { _, which ->
                        // "All" clears the range; "1.00 - 1.50" is the range's bounds, "Max" the open end.
                        if (which == 0) listener?.onOddsFilterChanged("", "")
                        else names[which].split(" - ").let { listener?.onOddsFilterChanged(it[0], it[1]) }
                    }
                }
                PreMatchFilterType.SORT -> {
                    val sorts = PreMatchSortType.values()
                    val names = arrayOf(getString(R.string.common_functions__default), getString(R.string.common_functions__time),
                        getString(R.string.common_functions__league))
                    builder.setSingleChoiceItems(names, sorts.indexOfFirst { it.value == sectionViewModel.sortType }) { d, which ->
                        d.dismiss()
                        if (sorts[which].value != sectionViewModel.sortType) listener?.onTabSelected(sorts[which].value)
                    }
                }
                // The filter bar has no sport button: a sport's page keeps its sport.
                PreMatchFilterType.SPORT -> return
                PreMatchFilterType.LEAGUE -> {
                    val names = leagues.map { listOfNotNull(it.categoryName, it.name).joinToString(" - ") }.toTypedArray()
                    val checked = BooleanArray(leagues.size) { leagues[it].id in leagueSelection }
                    val apply = { ids: List<String> ->
                        selectedLeague = ids
                        // No league picked: the default sort; picked leagues: the league sort.
                        val name = if (ids.isEmpty()) getString(R.string.common_functions__league)
                        else getString(R.string.pre_match__leagues_count, ids.size)
                        val sort = if (ids.isEmpty()) PreMatchSortType.DEFAULT.value else PreMatchSortType.LEAGUE.value
                        listener?.onSortChanged(name, ids.isEmpty(), sort)
                    }
                    builder.setTitle(R.string.pre_match__leagues)
                        .setMultiChoiceItems(names, checked) { _, which, isChecked -> checked[which] = isChecked }
                        .setPositiveButton(R.string.pre_match__ok) { _, _ -> apply(leagues.filterIndexed { i, _ -> checked[i] }.map { it.id }) }
                        .setNegativeButton(R.string.pre_match__clear) { _, _ -> apply(emptyList()) }
                }
            }
            dialog = builder.setOnDismissListener { listener?.onFilterReset() }.show()
        }
    }

    /** The chosen time filter as [from, to] in epoch millis; null bounds are left open. */
    private fun timeRange(): Pair<Long?, Long?> {
        val today = startOfDay(0)
        return when (val date = sectionViewModel.dateFilter) {
            0L -> null to null
            TIMELINE_TODAY -> today to today + DAY_MILLIS - 1
            NEXT_3_DAYS -> System.currentTimeMillis() to System.currentTimeMillis() + 3 * DAY_MILLIS
            else -> startOfDay(0, date).let { it to it + DAY_MILLIS - 1 }
        }
    }

    /**
     * Loads a page of events; page 1 replaces the list, a later page follows it. With an odds range
     * the events are those with an outcome of the picked market in that range.
     */
    private fun load(page: Int) {
        loadJob?.cancel()
        pagingHelper.setLoadingEnabled(false)
        if (page == 1) binding.refreshContainer.isRefreshing = true
        if (isFilterLoading) binding.upcomingLoading.show()
        val model = sectionViewModel
        val marketId = model.marketRule?.marketId
        val (from, to) = timeRange()
        val odds = model.oddsFilter()
        val body = ServiceLocator.getWebService().toJson(
            PreMatchEventsRequestBody(
                sportId = model.sportId,
                sortBy = model.sortType,
                productType = PRODUCT_PRE_MATCH,
                tournamentIds = model.tournamentIds.takeIf { it.isNotEmpty() }?.let { listOf(it) },
                dateFrom = from,
                dateTo = to,
                size = PAGE_SIZE,
                page = page,
                marketId = marketId,
                oddsFilter = odds,
                userId = AccountHelper.getInstance().lastUserId,
            )
        )
        loadJob = lifecycleScope.launch {
            val response = runCatching {
                if (odds != null) service.postOddsFilteredEvents(body) else service.postConfigurableEventsByOrder(body)
            }.getOrNull()
            ensureActive()
            binding.refreshContainer.isRefreshing = false
            isFilterLoading = false
            val data = response?.data
            model.failed = response?.isSuccessful != true || data == null
            if (data == null || model.failed) {
                if (page == 1) {
                    model.tournaments = emptyList()
                    adapter.submit(emptyList(), marketId)
                }
            } else {
                model.page = page
                model.moreEvents = data.moreEvents
                model.tournaments = if (page > 1) model.tournaments + data.tournaments.orEmpty() else data.tournaments.orEmpty()
                adapter.submit(data.tournaments.orEmpty(), marketId, append = page > 1)
            }
            UpcomingEventsUpdater(page > 1, null, this@PreMatchSportActivity, binding).invoke()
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

        /** The date filter of the next three days. */
        const val NEXT_3_DAYS = 3L

        /** The local midnight [days] days from the day of [time]. */
        fun startOfDay(days: Int, time: Long = System.currentTimeMillis()): Long = Calendar.getInstance().apply {
            timeInMillis = time
            add(Calendar.DAY_OF_YEAR, days)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        /** The date filters of pre_match__time_options: all, today, tomorrow, the next three days. */
        val TIME_OPTIONS: List<() -> Long> = listOf({ 0L }, { TIMELINE_TODAY }, { startOfDay(1) }, { NEXT_3_DAYS })
    }
}
