/*
 * Feeds pre-match section rows to a PreMatchAdapter, which is shown ahead of a footer adapter
 * through a ConcatAdapter. Call initAdapters first: until it runs, every adapter call here is
 * skipped through a null check. submitSections stores each incoming list in sectionList. On
 * load-more it also runs filterSections, which stamps the chosen market on rows, drops event rows
 * with no outcome in the odds range, sets day titles and recounts tournament children before
 * submitting. The market-tab callback records selectedMarket and either re-filters or forwards the
 * rule. updateEventMarkets and updateMarket change markets in the adapter's current rows in place
 * and notify each changed row.
 */
package app.prematch.live

import android.content.Context

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

import app.jalvedor.JalvedorSettings
import app.boost.PushPayload
import app.footer.FooterAdapter
import app.elmelio.listener.EventPageListener
import app.elmelio.listener.MarketRuleMapper
import app.util.DateUtils2

import com.elnetia.extensions.replaceAll
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.data.BelvaDorSpotEnum
import com.elnetia.plugin.elmelio.prematch.PreMatchAdapter
import com.elnetia.plugin.elmelio.prematch.data.LiveEventDataInPreMatch
import com.elnetia.plugin.elmelio.prematch.data.PreMatchEventData
import com.elnetia.plugin.elmelio.prematch.data.PreMatchMarketTitleData
import com.elnetia.plugin.elmelio.prematch.data.PreMatchSectionData
import com.elnetia.plugin.elmelio.prematch.data.TournamentTitleData
import com.elnetia.plugin.elmelio.prematch.widget.MarketsTabs
import com.elnetia.plugin.elmelio.type.RegularMarketRule

class PreMatchSectionPresenter(
    private val preMatchMarketTabs: MarketsTabs,
    private val filtersListener: MarketRuleMapper,
    private val sectionHelperListener: EventPageListener
) {
    /**
     * Holds the last list given to submitSections. filterSections overwrites entries here with
     * market-stamped copies, but it submits a separate filtered list, so this list always keeps
     * every row.
     */
    private val sectionList: MutableList<PreMatchSectionData> by lazy { mutableListOf() }
    private var sportId: String? = null
    /**
     * Set only by the tab callback. While it is null, filterSections submits sectionList without
     * filtering.
     */
    private var selectedMarket: RegularMarketRule? = null
    var adapter: PreMatchAdapter? = null
        private set
    var concatAdapter: ConcatAdapter? = null
        private set

    init {
        // Records the rule even when the adapter is still null, so a selection made before
        // initAdapters still applies to later load-more filtering.
        preMatchMarketTabs.setMarketSelected { rule ->
            selectedMarket = rule
            val (keepSpecifier, keepLiveFilter) = filtersListener.mapRule(rule)
            adapter?.run {
                clearSpecifiers()
                // Cases for (keepSpecifier, keepLiveFilter): (true, true) re-filters the stored
                // sections and calls onRetry once the list is submitted. (false, any) or (true,
                // true) would reach the second branch, but `when` takes only the first match.
                // (true, false) matches neither branch, so only clearSpecifiers runs.
                when {
                    keepSpecifier && keepLiveFilter -> filterSections { sectionHelperListener.onRetry() }
                    !keepSpecifier || keepLiveFilter -> adapter?.updateSelectedMarket(rule)
                }
            }
        }
    }

    private fun filterSections(restoreState: () -> Unit) {
        // Stamping runs before filtering, so the stored sectionList also carries the new market
        // for later calls.
        selectedMarket?.let { selectedMarket ->
            getSectionList().forEachIndexed { index, data ->
                if (data.selectedMarket != selectedMarket) {
                    // Only these three row types carry a selectedMarket to replace. Other rows,
                    // such as tournament titles, stay as they are. Rows are replaced by index, so
                    // the list keeps its size during the loop.
                    if (data is LiveEventDataInPreMatch) {
                        getSectionList()[index] = data.copy(selectedMarket = selectedMarket)
                    } else if (data is PreMatchEventData) {
                        getSectionList()[index] =
                            data.copy(selectedMarket = selectedMarket)
                    } else if (data is PreMatchMarketTitleData) {
                        getSectionList()[index] = data.copy(selectedMarket = selectedMarket)
                    }
                }
            }

            // Non-event rows are always kept. Event rows are kept only when
            // hasAnyOutcomeInOddsRange is true for the selected market id and the row's own
            // oddsMin and oddsMax.
            getSectionList().filter { data ->
                (data as? PreMatchEventData)?.let { data ->
                    // Filter odds range
                    if (data.event.hasAnyOutcomeInOddsRange(
                            selectedMarket.marketId, data.oddsMin, data.oddsMax
                        )
                    ) {
                        // Sets filteredMarketList on the row object itself, which sectionList also
                        // holds. It keeps markets whose id matches the selected market and whose
                        // status is 0.
                        data.filteredMarketList = data.event.markets.filter {
                            it.id == selectedMarket.marketId && it.status == 0
                        }
                        true
                    } else {
                        data.filteredMarketList = null
                        false
                    }
                } ?: true
            }.apply {
                // Each event's showTitle depends on whether it starts on the same day as the event
                // before it. A tournament title resets the comparison to 0, so the first event
                // under every title is compared against 0 rather than the previous tournament's
                // last event.
                var lastStartTime: Long = 0
                forEach { data ->
                    (data as? PreMatchEventData)?.let {
                        it.showTitle = !DateUtils2.isSameDay(lastStartTime, it.startTime)
                        lastStartTime = it.startTime
                    } ?: run {
                        if (data is TournamentTitleData) {
                            lastStartTime = 0
                        }
                    }
                }
            }.toMutableList().run {
                // Recount the children under each expanded tournament title
                var startPosition = indexOfFirst { it is TournamentTitleData }.coerceAtLeast(0)
                // Worked example: [T0, E, E, T3, E]. At index 3, T0 (if expanded) gets childCount
                // 3-0-1 = 2, and startPosition moves to 3. At the last index 4, a non-title, T3
                // gets 4-3 = 1. The last-index branch sets the count even for a collapsed title.
                // An expanded title in the last position gets 0.
                for (index in indices) {
                    val data = this[index]
                    // If the list has no titles, startPosition stays 0 and this branch is never
                    // entered, so no counts change.
                    if (data is TournamentTitleData && startPosition != index) {
                        (this[startPosition] as? TournamentTitleData)?.let {
                            if (it.isExpand) {
                                this[startPosition] = it.copy(childCount = index - startPosition - 1)
                            }
                            if (index == lastIndex && data.isExpand) {
                                this[index] = data.copy(childCount = 0)
                            }
                            startPosition = index
                        }
                    } else if (index == lastIndex) {
                        if (data is TournamentTitleData && data.isExpand) {
                            this[index] = data.copy(childCount = 0)
                        } else if (data !is TournamentTitleData) {
                            (this[startPosition] as? TournamentTitleData)?.let {
                                this[startPosition] = it.copy(childCount = index - startPosition)
                            }
                        }
                    }
                }
                // restoreState runs from the submit callback, after the filtered list is handed to
                // the adapter.
                adapter?.submitList(this) { restoreState() }
            }
        } ?: run {
            // With no selected market, a copy of the stored rows is submitted unfiltered, and
            // restoreState is not called on this path.
            adapter?.submitList(getSectionList().toList())
        }
    }

    private fun getSectionList(): MutableList<PreMatchSectionData> {
        return sectionList
    }

    private fun notifySectionChanged(
        currentList: List<PreMatchSectionData>,
        data: PreMatchSectionData
    ) {
        // Finds the first row equal to data in the list passed in. A row that is missing is
        // ignored rather than notified.
        val position: Int = currentList.indexOf(data)
        if (position >= 0) {
            adapter?.notifyItemChanged(position)
        }
    }

    /**
     * Changes outcome objects inside the adapter's current rows directly. The list itself is not
     * resubmitted, so each affected row must be notified by hand.
     */
    fun updateEventMarkets(events: List<Event>) {
        adapter?.currentList?.let { currentList ->
            events.forEach { eventResp ->
                if (!eventResp.markets.isNullOrEmpty()) {
                    currentList.filterIsInstance<PreMatchEventData>()
                        .filter { sectionData ->
                            with(sectionData.event) {
                                eventId == eventResp.eventId
                            }
                        }
                        .forEach { sectionData ->
                            with(sectionData.event) {
                                if (!markets.isNullOrEmpty()) {
                                    // Only the first market of each incoming event, and that
                                    // market's first outcome, are applied. The target market is
                                    // matched by both id and specifier.
                                    eventResp.markets[0].let { marketResp ->
                                        if (marketResp.outcomes?.isNotEmpty() == true) {
                                            marketResp.outcomes[0].let { outcomeResp ->
                                                markets.forEach { market ->
                                                    if (market.id == marketResp.id && market.specifier == marketResp.specifier) {
                                                        market.outcomes.forEach { outcome ->
                                                            if (outcome.id == outcomeResp.id) {
                                                                // Status is copied before onSelectionChanged and the
                                                                // JalvedorSettings update. The selected flag passed
                                                                // to updateOutcome is read from JalvedorSettings at
                                                                // the moment of the call.
                                                                outcome.status = outcomeResp.status
                                                                outcome.onSelectionChanged(
                                                                    outcomeResp
                                                                )
                                                                JalvedorSettings.updateOutcome(
                                                                    this,
                                                                    market,
                                                                    outcomeResp,
                                                                    JalvedorSettings.isOutcomeSelected(
                                                                        this,
                                                                        market,
                                                                        outcomeResp
                                                                    ),
                                                                    true
                                                                )
                                                                // Runs once per matching outcome, so one row can be
                                                                // notified several times.
                                                                notifySectionChanged(
                                                                    currentList,
                                                                    sectionData
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * Applies a pushed payload only to the first current row whose event id matches. On that row,
     * every market with the same id and specifier is updated.
     */
    fun updateMarket(data: PushPayload) {
        val eventId = data.subscription.event.eventId
        val market = data.subscription.market
        adapter?.currentList?.let { currentList ->
            currentList.filterIsInstance<PreMatchEventData>()
                .find { section: PreMatchEventData -> section.event.eventId == eventId }
                ?.let { section: PreMatchEventData ->
                    section.event.markets
                        .filter { m: Market ->
                            m.id == market.id && m.specifier == market.specifier
                        }
                        .forEach { m: Market ->
                            m.update(data.data)
                            // Notifies the row once per updated market.
                            notifySectionChanged(currentList, section)
                        }
                }
        }
    }

    /**
     * Must run before any other call here has an effect, because it creates the adapter every
     * other method depends on.
     */
    fun initAdapters(
        context: Context,
        rule: RegularMarketRule?,
        footerAdapter: FooterAdapter
    ) {
        val preMatchAdapter = PreMatchAdapter(context, sectionHelperListener)
        // PREVENT_WHEN_EMPTY holds back RecyclerView state restoration until the adapter has
        // items.
        preMatchAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
        rule?.let {
            // The rule is given to the adapter only. selectedMarket stays unchanged, so filtering
            // still depends on the tab callback.
            preMatchAdapter.updateSelectedMarket(it)
        }
        adapter = preMatchAdapter
        concatAdapter = ConcatAdapter(preMatchAdapter, footerAdapter)
    }

    fun submitSections(
        dataList: List<PreMatchSectionData>,
        isLoadMore: Boolean,
        restoreState: () -> Unit
    ) {
        // Only load-more goes through filtering. Otherwise the list is submitted as is and is
        // also kept in sectionList.
        if (isLoadMore) {
            // Specifier state is cleared before the stored list is replaced and re-filtered.
            adapter?.clearSpecifiers()
            getSectionList().replaceAll(dataList)
            filterSections(restoreState)
        } else {
            getSectionList().replaceAll(dataList)
            // Submits dataList directly, so rows keep whatever selectedMarket they arrived with.
            adapter?.submitList(dataList) { restoreState() }
        }
    }

    fun selectSport(sportId: String) {
        // Stores the sport id. Quick markets for the pre-match sports page spot are then loaded
        // for that sport.
        this.sportId = sportId
        preMatchMarketTabs.loadQuickMarkets(BelvaDorSpotEnum.SPORTS_PAGE_PRE_MATCH, sportId)
    }
}
