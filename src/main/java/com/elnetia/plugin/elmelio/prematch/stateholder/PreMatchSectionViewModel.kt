/*
 * Keeps the pre-match screen's state: the mixed list of tournament titles, live events, pre-match
 * events and a load-more footer, plus league filter options and an event count. Filter setters
 * (sport, market, date, sort, odds, tournaments) update private fields, and most of them end in
 * reloadEvents, which resets paging and picks one of three use-case loaders. The loaders build
 * request bodies from the same fields and feed results into sectionsMutable through
 * applyPagedResult or updateTournamentSection. Socket market and event messages are collected from
 * construction on and patch the current list in place. They insert, refresh or remove live events
 * and keep each group's showTitle flag and each tournament's eventSize consistent.
 */
package com.elnetia.plugin.elmelio.prematch.stateholder

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prematch.PreMatchMarketUtils
import app.specifier.ColonSegmentUtils
import com.dorrimex.android.common.util.Results
import com.elnetia.android.auth.AccountHelper
import com.elnetia.extensions.replaceAll
import com.elnetia.plugin.elmelio.data.Categories
import com.elnetia.plugin.elmelio.data.Category
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.EventCountData
import com.elnetia.plugin.elmelio.data.EventCountDataItem
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.data.MarketProduct
import com.elnetia.plugin.elmelio.data.SocketEventMessage
import com.elnetia.plugin.elmelio.data.SocketMarketMessage
import com.elnetia.plugin.elmelio.data.Sport
import com.elnetia.plugin.elmelio.data.Tournament
import com.elnetia.plugin.elmelio.prematch.data.LiveEventDataInPreMatch
import com.elnetia.plugin.elmelio.prematch.data.LiveEventsRequestBody
import com.elnetia.plugin.elmelio.prematch.data.PreMatchEventData
import com.elnetia.plugin.elmelio.prematch.data.PreMatchEventsRequestBody
import com.elnetia.plugin.elmelio.prematch.data.PreMatchLoadMoreData
import com.elnetia.plugin.elmelio.prematch.data.PreMatchLoadingState
import com.elnetia.plugin.elmelio.prematch.data.PreMatchSectionData
import com.elnetia.plugin.elmelio.prematch.data.PreMatchSortType
import com.elnetia.plugin.elmelio.prematch.data.PreMatchWrappedData
import com.elnetia.plugin.elmelio.prematch.data.TournamentTitleData
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import io.TourManager
import java.math.BigDecimal
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import prematch.usecase.PreMatchSectionUseCase
import socket.SocketUseCase

/**
 * Owns three StateFlows (categories, sections, eventCount) that the UI observes. All filter and
 * paging state lives in plain mutable fields, which are read each time a request body is built.
 */
class PreMatchSectionViewModel(
    private val preMatchUseCase: PreMatchSectionUseCase,
    private val socketUseCase: SocketUseCase,
) : ViewModel() {

    /* Day of the last loaded item, passed on when loading the next page. */
    private var lastItemDay = 0L
    /**
     * Scroll position saved by the UI. It is cleared by resetPaging so that a fresh list starts at
     * the top.
     */
    var listState: Parcelable? = null
        private set

    /**
     * dateFrom, dateTo and singleDate are derived from dateSelection by computeDateRange on every
     * request, so they should not be set directly.
     */
    private var dateFrom = 0L
    private var dateTo = 0L
    private var singleDate = 0L
    /**
     * Raw date filter code from setDateFilter: 0 and 3 are special codes, -1 means the day
     * starting at today, and any other value is a day-start timestamp.
     */
    private var dateSelection = 0L
    /**
     * Start-of-day time for the -1 date filter. It is set by the UI through setToday and must be
     * set before that filter is used.
     */
    private var today = 0L

    /**
     * Selected tournament ids. When this list is non-empty, reloadEvents uses the combined live
     * plus pre-match loader and socket event messages are accepted.
     */
    private val tournamentIds = arrayListOf<String>()

    /**
     * Parsed by setOddsRange and left at zero when input is unparsable; hasOddsFilter decides from
     * these two values whether odds filtering applies.
     */
    private var minOdds = BigDecimal.ZERO
    private var maxOdds = BigDecimal.ZERO
    /**
     * Paging cursor returned by the server with each page. It is sent back only when greater than
     * zero and reset to 0 by resetPaging.
     */
    private var oddsFilterLastIndex = 0
    var sortType = 0
        private set

    /**
     * Current subscription coroutine, kept so subscribeTopics can cancel it before starting
     * another.
     */
    private var subscribeJob: Job? = null

    private val categoriesMutable = MutableStateFlow<Results<List<Categories>>>(Results.Loading)
    val categories = categoriesMutable.asStateFlow()

    private val sectionsMutable = MutableStateFlow<Results<List<PreMatchSectionData>>>(Results.Loading)
    val sections = sectionsMutable.asStateFlow()

    private val eventCountMutable = MutableStateFlow<Results<EventCountData>>(Results.Loading)
    val eventCount = eventCountMutable.asStateFlow()

    /**
     * Null until setMarket is called. All event loaders return early without it, and selectSport
     * clears it so the next setMarket does a full reload.
     */
    private var selectedMarket: RegularMarketRule? = null
    /**
     * May carry a prefix before a colon. Event messages are compared against the part after the
     * last colon, while market messages go through isSameSport.
     */
    var sportId: String = ""
        private set

    /**
     * One-based page number. It is incremented only by loadNextPage with refresh false and reset
     * to 1 on every reload.
     */
    private var page = 1

    /**
     * Starts collecting socket messages at construction; the collection runs in viewModelScope
     * until the ViewModel is cleared.
     */
    init {
        collectSocketMessages()
    }

    /**
     * Builds the pre-match request from current fields after recomputing the date range. Zero
     * dates are sent as null. For example, league sort without an odds filter sends no size and no
     * page, so the whole set arrives in one call. With an odds filter, size is PAGE_SIZE and
     * marketId is included.
     */
    private fun buildEventsRequest(marketId: String, loadTournament: String? = null): PreMatchEventsRequestBody {
        computeDateRange()

        // A single tournament being expanded takes priority over the selected tournament list;
        // both are wrapped in an outer list.
        val tournamentIdList = when {
            loadTournament != null -> listOf(listOf(loadTournament))
            tournamentIds.isNotEmpty() -> listOf(tournamentIds)
            else -> null
        }
        val oddsFilter = if (hasOddsFilter()) {
            PreMatchEventsRequestBody.OddsFilter(
                minOdds = minOdds.toDouble(),
                maxOdds = maxOdds.toDouble(),
                oddsFilterLastIndex = if (oddsFilterLastIndex > 0) oddsFilterLastIndex else null,
            )
        } else {
            null
        }
        return PreMatchEventsRequestBody(
            sportId = sportId,
            sortBy = sortType,
            productType = 3,
            tournamentIds = tournamentIdList,
            dateFrom = if (dateFrom > 0) dateFrom else null,
            dateTo = if (dateTo > 0) dateTo else null,
            date = if (singleDate > 0) singleDate else null,
            size = if (isLeagueSort() && !hasOddsFilter()) null else PAGE_SIZE,
            page = if (!isLeagueSort()) page else null,
            marketId = if (hasOddsFilter()) marketId else null,
            oddsFilter = oddsFilter,
            userId = AccountHelper.getInstance().lastUserId,
        )
    }

    /**
     * Maps dateSelection to the three date fields. For example, selecting -1 with today =
     * 1,000,000 gives dateFrom 1,000,000, dateTo 1,000,000 + 86,399,999 (one day minus 1 ms) and
     * singleDate -1. Codes 0 and 3 clear the range and pass the code through as singleDate.
     */
    private fun computeDateRange() {
        when (dateSelection) {
            0L,
            3L,
            -> {
                dateFrom = 0L
                dateTo = 0L
                singleDate = dateSelection
            }
            -1L -> {
                dateFrom = today
                dateTo = today + 86399999
                singleDate = -1L
            }
            else -> {
                dateFrom = dateSelection
                dateTo = dateSelection + 86399999
                singleDate = -1L
            }
        }
    }

    /**
     * Merges both socket streams into one collector, so market and event messages are handled one
     * at a time, in arrival order, on viewModelScope.
     */
    private fun collectSocketMessages(): Job =
        merge(
            socketUseCase.marketMessages(),
            socketUseCase.eventMessages(),
        )
            .onEach { message ->
                when (message) {
                    is SocketMarketMessage -> handleMarketMessage(message)
                    is SocketEventMessage -> handleEventMessage(message)
                }
            }
            .launchIn(viewModelScope)

    private fun handleMarketMessage(message: SocketMarketMessage) {
        // Only live-market messages for the current sport are applied.
        if (!message.isLive || !message.isSameSport(sportId)) return
        // update is inline, so each bare return below leaves handleMarketMessage and keeps the
        // state as it was.
        sectionsMutable.update { current ->
            if (current !is Results.Success) return
            val displayList = current.data.toMutableList()
            val liveEvent = current.data.filterIsInstance<LiveEventDataInPreMatch>()
                .firstOrNull { it.event.eventId == message.eventId }
                ?: return
            val eventIndex = current.data.indexOf(liveEvent)
            if (eventIndex < 0) return

            // Mutates the event's markets in place. The copy with a fresh uuid gives the list a
            // new item that no longer equals the old one, so observers see a change.
            updateMarket(liveEvent.event, message)
            displayList[eventIndex] = liveEvent.copy(uuid = UUID.randomUUID())

            current.withData(displayList)
        }
    }

    private fun handleEventMessage(message: SocketEventMessage) {
        // Compares against the part of sportId after its last colon, since the message carries the
        // bare id.
        if (message.sportId != ColonSegmentUtils.substringAfterLastColon(sportId)) return

        val tournamentId = message.tournamentId
        // Event messages for tournaments outside the selected list are ignored. With no
        // tournaments selected, every event message is dropped.
        if (!isTournamentSelected(tournamentId)) return

        sectionsMutable.update { current ->
            if (current !is Results.Success) return
            val displayList = current.data.toMutableList()

            val liveEvent = current.data.filterIsInstance<LiveEventDataInPreMatch>()
                .firstOrNull { it.event.eventId == message.eventId }

            // If the event is already live, it is refreshed while live betting is allowed and
            // removed once it is not. If it is not yet live, only a live-bettable message goes on
            // to be inserted.
            if (liveEvent != null) {
                if (message.canLiveBet) {
                    val matchIndex = current.data.indexOf(liveEvent)
                    if (matchIndex < 0) return
                    // Applies the message JSON to the existing event and swaps in a new-uuid copy,
                    // the same as for market updates.
                    liveEvent.event.update(message.jsonObject)
                    displayList[matchIndex] = liveEvent.copy(uuid = UUID.randomUUID())
                    return@update current.withData(displayList)
                } else {
                    // League sort removal also decrements the tournament's eventSize, while the
                    // flat list only passes the title flag on.
                    return@update if (isLeagueSort()) {
                        current.withData(removeLiveEventBySortByLeague(liveEvent, displayList))
                    } else {
                        current.withData(removeLiveEvent(liveEvent, displayList))
                    }
                }
            } else {
                if (!message.canLiveBet) return
            }

            if (isLeagueSort()) {
                val tournamentSection = current.data.filterIsInstance<TournamentTitleData>()
                    .firstOrNull { it.tournamentId == message.tournamentId }
                // Inserts only under an expanded title that is not mid-load. Otherwise the insert
                // would be lost or overwritten when the tournament's own load result replaces the
                // list.
                if (tournamentSection != null && tournamentSection.isExpand &&
                    tournamentSection.loadingState != PreMatchLoadingState.LOADING
                ) {
                    return@update current.withData(addLiveEventToTournament(message, displayList))
                } else {
                    return
                }
            } else {
                return@update current.withData(addLiveEvent(message, displayList))
            }
        }
    }

    private fun isTournamentSelected(tournamentId: String): Boolean =
        tournamentIds.contains(tournamentId)

    /**
     * Loads live and pre-match events together for the selected tournaments, or for one tournament
     * being expanded. The live body uses productType 1 and pages only when not league sorted. The
     * result either splices into that tournament's section or replaces the paged list as a
     * refresh.
     */
    private fun loadPreMatchEvents(loadTournament: String? = null) {
        val market = selectedMarket ?: return
        val isSortedByLeague = isLeagueSort()
        val tournamentIdList = when {
            loadTournament != null -> listOf(listOf(loadTournament))
            else -> listOf(tournamentIds)
        }
        preMatchUseCase.getLiveAndPreMatchEventsByOrder(
            scope = viewModelScope,
            liveEventsRequestBody = LiveEventsRequestBody(
                sportId = sportId,
                sortBy = sortType,
                productType = 1,
                tournamentIds = tournamentIdList,
                size = if (!isSortedByLeague) PAGE_SIZE else null,
                page = if (!isSortedByLeague) page else null,
            ),
            preMatchEventsRequestBody = buildEventsRequest(market.id, loadTournament),
            market = market,
            isSort = isSortedByLeague,
            loadTournament = loadTournament,
        ) { result: Results<PreMatchWrappedData> ->
            sectionsMutable.update {
                // Captured once at request time, so a sort change made while the request is in
                // flight does not change where the result goes.
                if (isSortedByLeague) {
                    updateTournamentSection(result, loadTournament)
                } else {
                    applyPagedResult(result, it, refresh = true)
                }
            }
        }
    }

    /**
     * Loads one page of pre-match events only, continuing from lastItemDay. Results always go
     * through applyPagedResult with refresh false.
     */
    private fun loadSortedPreMatchEvents() {
        val market = selectedMarket ?: return
        preMatchUseCase.getPreMatchEventsByOrder(
            viewModelScope = viewModelScope,
            preMatchEventsRequestBody = buildEventsRequest(market.id),
            market = market,
            isSort = isLeagueSort(),
            lastLoadedDay = lastItemDay,
        ) { result: Results<PreMatchWrappedData> ->
            sectionsMutable.update { applyPagedResult(result = result, prevResult = it, refresh = false) }
        }
    }

    fun hasOddsFilter(): Boolean =
        PreMatchMarketUtils.hasPositiveOdds(minOdds, maxOdds)

    fun isLeagueSort(): Boolean =
        sortType == PreMatchSortType.LEAGUE.value

    /**
     * A refresh keeps the current page number, while a non-refresh call first advances it. For
     * example, page 2 becomes page 3 before the request is built.
     */
    fun loadNextPage(refresh: Boolean, positionState: Parcelable?) {
        listState = positionState
        if (!refresh) {
            page++
        }
        loadSortedPreMatchEvents()
    }

    /**
     * isExpand is the title's current state. An expanded tournament is collapsed by cancelling its
     * load and trimming its events; a collapsed one is loaded through loadPreMatchEvents.
     */
    fun toggleTournament(tournamentId: String, isExpand: Boolean) {
        if (isExpand) {
            preMatchUseCase.cancelTournament(tournamentId)
            sectionsMutable.update { current ->
                if (current !is Results.Success) return@update current
                val displayList = PreMatchMarketUtils.trimFromTournament(
                    current.data,
                    tournamentId,
                )
                current.withData(displayList)
            }
        } else {
            loadPreMatchEvents(tournamentId)
        }
    }

    /**
     * Removes a pre-match event by id and passes its title flag to the next item. If the list is
     * not loaded or the id is absent, nothing changes.
     */
    fun removeEventById(eventId: String) {
        sectionsMutable.update { current ->
            if (current !is Results.Success) return
            val displayList = current.data.toMutableList()
            val preMatchEvent = current.data.filterIsInstance<PreMatchEventData>()
                .firstOrNull { it.event.eventId == eventId }
            val result = preMatchEvent?.let {
                current.withData(removePreMatchEvent(preMatchEvent, displayList))
            } ?: current
            result
        }
    }

    fun clearEvents() {
        preMatchUseCase.cancelAll()
    }

    /**
     * Refreshes filter options and restarts paging. A tournament selection takes priority, then
     * league sort, then plain paged loading. All three loaders need selectedMarket and return
     * without it.
     */
    fun reloadEvents() {
        loadCategories()
        resetPaging()
        if (tournamentIds.isNotEmpty()) {
            loadPreMatchEvents()
        } else if (sortType == PreMatchSortType.LEAGUE.value) {
            loadLeagueSections()
        } else {
            loadSortedPreMatchEvents()
        }
    }

    /**
     * Removes the tournament from the shared TourManager and from this ViewModel's list, so later
     * socket events for it are ignored, then drops its title from the shown list.
     */
    fun removeTournament(tournamentId: String) {
        TourManager.getInstance().removeTour(tournamentId)
        tournamentIds.remove(tournamentId)
        sectionsMutable.update { current ->
            if (current !is Results.Success) return
            val displayList = PreMatchMarketUtils.removeTournamentTitle(current.data, tournamentId)
            val result = current.withData(displayList)
            result
        }
    }

    /**
     * When both odds are given and equal, the count is set to 0 without a request. A dateSelection
     * of 0 yields empty count data. BigDecimal == uses equals, so 2.0 and 2.00 differ and still
     * reach the request.
     */
    fun loadEventCount(minOdds: BigDecimal? = null, maxOdds: BigDecimal? = null) {
        when {
            minOdds != null && maxOdds != null && minOdds == maxOdds -> {
                eventCountMutable.update {
                    Results.Success(
                        EventCountData(
                            oddsFilter = EventCountDataItem(
                                minOdds.toDouble(),
                                maxOdds.toDouble(),
                                0,
                            ),
                        ),
                    )
                }
                return
            }

            dateSelection == 0L -> {
                eventCountMutable.update {
                    Results.Success(
                        EventCountData(),
                    )
                }
                return
            }
        }

        // Code 3 counts from now to now + 10,799,999 ms (three hours minus 1 ms). Other codes
        // reuse dateFrom and dateTo from the last computeDateRange call, where non-positive values
        // are sent as null.
        val (startDate, endDate) = when (dateSelection) {
            3L -> {
                val calendar = Calendar.getInstance().timeInMillis
                Pair(calendar, calendar + 10799999)
            }

            else -> Pair(dateFrom, dateTo)
        }
        preMatchUseCase.getPreMatchEventCounts(
            scope = viewModelScope,
            body = PreMatchEventsRequestBody(
                sportId = sportId,
                sortBy = sortType,
                productType = 3,
                tournamentIds = listOf(tournamentIds).takeIf { tournamentIds.isNotEmpty() },
                dateFrom = startDate.takeIf { it > 0 },
                dateTo = endDate.takeIf { it > 0 },
                marketId = selectedMarket?.id,
                oddsFilter = if (minOdds != null && maxOdds != null) {
                    PreMatchEventsRequestBody.OddsFilter(
                        minOdds.toDouble(),
                        maxOdds.toDouble(),
                    )
                } else {
                    null
                },
            ),
        ) { results: Results<EventCountData> ->
            eventCountMutable.update { results }
        }
    }

    fun setListStateValue(positionState: Parcelable?) {
        listState = positionState
    }

    fun setToday(today: Long) {
        this.today = today
    }

    /**
     * Stores the raw date code. The derived fields are only recomputed when the next request or
     * category load runs.
     */
    fun setDateFilter(filterType: Long, isReload: Boolean) {
        this.dateSelection = filterType
        if (isReload) {
            reloadEvents()
        }
    }

    fun setSortType(sortType: Int, isReload: Boolean) {
        this.sortType = sortType
        if (isReload) {
            reloadEvents()
        }
    }

    /**
     * Changing sport clears the market, so the next setMarket reloads. Choosing all sports also
     * clears shared and local tournament selections and restores the default sort.
     */
    fun selectSport(sportId: String, isAllSports: Boolean) {
        this.sportId = sportId
        selectedMarket = null
        if (isAllSports) {
            TourManager.getInstance().clearTours()
            tournamentIds.clear()
            sortType = PreMatchSortType.DEFAULT.value
        }
    }

    /**
     * Changing the market only needs a new request when the odds filter sends marketId, in any
     * sort. Otherwise resubscribing to the new market's topics is
     * enough.
     */
    fun setMarket(market: RegularMarketRule) {
        when {
            // First market after construction or a sport change: nothing has been loaded yet, so a
            // full reload is needed.
            selectedMarket == null -> {
                selectedMarket = market
                reloadEvents()
            }
            else -> {
                selectedMarket = market
                if (PreMatchMarketUtils.hasPositiveOdds(minOdds, maxOdds)) {
                    reloadEvents()
                } else {
                    subscribeTopics()
                }
            }
        }
    }

    /**
     * Unparsable strings, including empty ones, become zero. Every call reloads, even when the
     * values did not change.
     */
    fun setOddsRange(minOdds: String, maxOdds: String) {
        this.minOdds = try {
            BigDecimal(minOdds)
        } catch (t: Throwable) {
            BigDecimal.ZERO
        }
        this.maxOdds = try {
            BigDecimal(maxOdds)
        } catch (t: Throwable) {
            BigDecimal.ZERO
        }
        reloadEvents()
    }

    fun resetTournamentFilter(sortType: Int, isReload: Boolean = false) {
        setSortType(sortType, isReload = false)
        // Copies the shared tour list into the local list. The "sr_select_item_id" entry is
        // dropped so it is never sent as a tournament id.
        tournamentIds.replaceAll(TourManager.getInstance().tourList)
        tournamentIds.remove("sr_select_item_id")
        if (isReload) {
            reloadEvents()
        }
    }

    /**
     * Removes a pre-match event. If it carried the group title, the next row gets it, but only
     * when that row is also a pre-match event. A missing or different next row throws, and the
     * exception is caught and logged, so the removal still happens.
     */
    private fun removePreMatchEvent(
        preMatchEvent: PreMatchEventData,
        displayList: MutableList<PreMatchSectionData>,
    ): MutableList<PreMatchSectionData> {
        val eventIndex = displayList.indexOf(preMatchEvent)
        if (eventIndex >= 0) {
            if (preMatchEvent.showTitle) {
                try {
                    val nextIndex = eventIndex + 1
                    val nextEvent = displayList[nextIndex] as? PreMatchEventData
                    displayList[nextIndex] = nextEvent?.copy(showTitle = true)
                        ?: throw Throwable("This item is not a PreMatchEventData")
                } catch (t: Throwable) {
                    Logger.log("[removeEvent] - Unable to update display next title: $t")
                }
            }
            displayList.removeAt(eventIndex)
        }
        return displayList
    }

    /**
     * Inserts a new live event at the top of the flat list. If live events from its tournament are
     * already shown, the head row loses its title so the new row carries it. A pre-match copy of
     * the event is removed first, passing its title on.
     */
    private fun addLiveEvent(
        message: SocketEventMessage,
        displayList: MutableList<PreMatchSectionData>,
    ): MutableList<PreMatchSectionData> {
        val sameTournament = displayList.filterIsInstance<LiveEventDataInPreMatch>()
            .filter { it.tournamentId == message.tournamentId }

        if (sameTournament.isNotEmpty()) {
            try {
                val event = displayList[0] as? LiveEventDataInPreMatch
                displayList[0] = event?.copy(showTitle = false)
                    ?: throw Throwable("This item is not a LiveEventDataInPreMatch")
            } catch (t: Throwable) {
                Logger.log("[addEventWhenSortByLeague] - Unable to update display next title: $t")
            }
        }

        val preMatchEvent = displayList.filterIsInstance<PreMatchEventData>()
            .firstOrNull { it.event.eventId == message.eventId }

        if (preMatchEvent != null) {
            if (preMatchEvent.showTitle) {
                val eventIndex = displayList.indexOf(preMatchEvent)
                if (eventIndex >= 0) {
                    try {
                        val nextIndex = eventIndex + 1
                        val event = displayList[nextIndex] as? PreMatchEventData
                        displayList[nextIndex] = event?.copy(showTitle = true)
                            ?: throw Throwable("This item is not a LiveEventDataInPreMatch")
                    } catch (t: Throwable) {
                        Logger.log("[addEventWhenSortByLeague] - Unable to update display next title: $t")
                    }
                    // Removal is by object; if the item was not found by index it stays in the
                    // list.
                    displayList.remove(preMatchEvent)
                }
            } else {
                displayList.remove(preMatchEvent)
            }
        }
        // The new row always starts with showTitle true and carries the current market and odds
        // range.
        displayList.add(0, createLiveEventData(sportId, message))
        return displayList
    }

    /**
     * Removes a live event from the flat list. Its title flag goes to the next row only if that
     * row is also a live event; otherwise the failure is logged and the removal proceeds.
     */
    private fun removeLiveEvent(
        liveEvent: LiveEventDataInPreMatch,
        displayList: MutableList<PreMatchSectionData>,
    ): MutableList<PreMatchSectionData> {
        val eventIndex = displayList.indexOf(liveEvent)
        if (eventIndex >= 0) {
            if (liveEvent.showTitle) {
                try {
                    val nextIndex = eventIndex + 1
                    val nextEvent = displayList[nextIndex] as? LiveEventDataInPreMatch
                    displayList[nextIndex] = nextEvent?.copy(showTitle = true)
                        ?: throw Throwable("This item is not a LiveEventDataInPreMatch")
                } catch (t: Throwable) {
                    Logger.log("[removeEvent] - Unable to update display next title: $t")
                }
            }
            displayList.remove(liveEvent)
        }
        return displayList
    }

    /**
     * League-sort insert directly under the tournament title. eventSize tracks the change. For
     * example, eventSize 5 with a pre-match copy removed becomes 4, then 5 after the live row is
     * added; with no copy it becomes 6.
     */
    private fun addLiveEventToTournament(
        message: SocketEventMessage,
        displayList: MutableList<PreMatchSectionData>,
    ): MutableList<PreMatchSectionData> {
        val tournamentSection = displayList.filterIsInstance<TournamentTitleData>()
            .firstOrNull { it.tournamentId == message.tournamentId } ?: return displayList

        var eventSize = tournamentSection.eventSize

        val sameTournament = displayList.filterIsInstance<LiveEventDataInPreMatch>()
            .filter { it.tournamentId == message.tournamentId }

        if (sameTournament.isNotEmpty()) {
            try {
                // The row right after the title is taken as the current first live event. If it is
                // not one, the cast fails and the error is logged.
                val sectionIndex = displayList.indexOf(tournamentSection)
                if (sectionIndex >= 0) {
                    val event = displayList[sectionIndex + 1] as? LiveEventDataInPreMatch
                    displayList[sectionIndex + 1] = event?.copy(showTitle = false)
                        ?: throw Throwable("This item is not a LiveEventDataInPreMatch")
                }
            } catch (t: Throwable) {
                Logger.log("[addEventWhenSortByLeague] - Unable to update display next title: $t")
            }
        }

        val preMatchEvent = displayList.filterIsInstance<PreMatchEventData>()
            .firstOrNull { it.event.eventId == message.eventId }

        if (preMatchEvent != null) {
            if (preMatchEvent.showTitle) {
                val eventIndex = displayList.indexOf(preMatchEvent)
                if (eventIndex >= 0) {
                    try {
                        val nextIndex = eventIndex + 1
                        val event = displayList[nextIndex] as? PreMatchEventData
                        displayList[nextIndex] = event?.copy(showTitle = true)
                            ?: throw Throwable("This item is not a LiveEventDataInPreMatch")
                    } catch (t: Throwable) {
                        Logger.log("[addEventWhenSortByLeague] - Unable to update display next title: $t")
                    }
                    displayList.remove(preMatchEvent)
                    eventSize--
                }
            } else {
                displayList.remove(preMatchEvent)
                eventSize--
            }
        }
        // The title is looked up again because removals above may have shifted its position.
        val sectionPosition = displayList.indexOf(tournamentSection)
        if (sectionPosition >= 0) {
            displayList.add(
                sectionPosition + 1,
                createLiveEventData(sportId, message),
            )
            // The title is replaced with a copy, keeping data items unmodified.
            displayList[sectionPosition] = tournamentSection.copy(
                eventSize = eventSize + 1,
            )
        }

        return displayList
    }

    /**
     * League-sort removal of a live event. The title flag is passed on only when another live
     * event of the same tournament remains. The tournament's eventSize is always decremented by
     * one once both the event and its title are found.
     */
    private fun removeLiveEventBySortByLeague(
        liveEvent: LiveEventDataInPreMatch,
        displayList: MutableList<PreMatchSectionData>,
    ): MutableList<PreMatchSectionData> {
        val eventIndex = displayList.indexOf(liveEvent)
        if (eventIndex < 0) return displayList
        val tournaments = displayList.filterIsInstance<TournamentTitleData>()
            .firstOrNull { it.tournamentId == liveEvent.tournamentId }
            ?: return displayList
        val sectionPos = displayList.indexOf(tournaments)
        if (sectionPos < 0) return displayList
        val sameTournamentList = displayList.filterIsInstance<LiveEventDataInPreMatch>()
            .filter { it.tournamentId == liveEvent.tournamentId }
        if (sameTournamentList.size > 1) {
            if (liveEvent.showTitle) {
                try {
                    val nextIndex = eventIndex + 1
                    val nextEvent = displayList[nextIndex] as? LiveEventDataInPreMatch
                    displayList[nextIndex] = nextEvent?.copy(showTitle = true)
                        ?: throw Throwable("This item is not a LiveEventDataInPreMatch")
                } catch (t: Throwable) {
                    Logger.log("[removeEventWhenSortByLeague] - Unable to update display next title: $t")
                }
            }
        }
        displayList[sectionPos] = tournaments.copy(
            eventSize = tournaments.eventSize - 1,
        )
        displayList.remove(liveEvent)
        return displayList
    }

    /**
     * Builds a live row from a socket message. The Event gets its id, a Sport tree and an empty
     * market list before the message JSON is applied.
     */
    private fun createLiveEventData(
        sportId: String,
        message: SocketEventMessage,
    ): LiveEventDataInPreMatch = LiveEventDataInPreMatch(
        viewType = 1,
        market = selectedMarket,
        sportId = sportId,
        event = Event().also { event ->
            event.eventId = message.eventId
            event.sport = buildSport(message)
            event.markets = arrayListOf()
            event.update(message.jsonObject)
        },
        tournamentId = message.tournamentId,
        showTitle = true,
        minOdds = minOdds,
        maxOdds = maxOdds,
    )

    /**
     * Nests category and tournament from the message under a Sport carrying this ViewModel's
     * sportId.
     */
    private fun buildSport(message: SocketEventMessage): Sport = Sport().apply {
        id = sportId
        category = Category().apply {
            id = message.tournamentCategoryId
            name = message.tournamentCategoryName
            tournament = Tournament().apply { id = message.tournamentId }
        }
    }

    /**
     * Finds the event's market by id alone when the message has no specifier, or by id plus
     * specifier otherwise. If none matches, a new live market is created and added to the event.
     * Either way the market is then updated from the message's JSON array.
     */
    private fun updateMarket(event: Event, message: SocketMarketMessage) {
        (
            event.markets.firstOrNull { market ->
                if (message.marketSpecifier.isEmpty()) {
                    market.id == message.marketId
                } else {
                    market.match(message.marketId, message.marketSpecifier)
                }
            }
                ?: Market().apply {
                    id = message.marketId
                    product = MarketProduct.LIVE.value
                    // A "~" specifier is not stored on the new market.
                    if ("~" != message.marketSpecifier) {
                        specifier = message.marketSpecifier
                    }
                    event.markets.add(this)
                }
            ).update(message.jsonArray)
    }

    /**
     * Merges a paged result into the list. On page 1 the result replaces the list and a
     * READY_FOR_LOAD footer is appended when rows exist and more remain. On later pages, the rows
     * are inserted before the footer and the footer's state is updated.
     */
    private fun applyPagedResult(
        result: Results<PreMatchWrappedData>,
        prevResult: Results<List<PreMatchSectionData>>,
        refresh: Boolean,
    ): Results<List<PreMatchSectionData>> {
        if (page == 1) {
            return when (result) {
                is Results.Success -> {
                    result.data.let { updateSection ->
                        lastItemDay = updateSection.lastItemDay
                        oddsFilterLastIndex = updateSection.oddsFilterLastIndex
                        // A refresh resubscribes to market topics, while the paged loader's first
                        // page only connects the socket.
                        if (refresh) {
                            subscribeTopics()
                        } else {
                            connectSocket()
                        }
                        Results.Success(
                            if (updateSection.preMatchDisplayList.isNotEmpty() && updateSection.hasMore) {
                                updateSection.preMatchDisplayList.toMutableList().apply {
                                    add(PreMatchLoadMoreData(
                                        viewType = 3,
                                        loadingState = PreMatchLoadingState.READY_FOR_LOAD,
                                    ))
                                }
                            } else {
                                updateSection.preMatchDisplayList
                            }
                        )
                    }
                }
                is Results.Failure -> result
                Results.Loading -> Results.Loading
            }
        } else {
            // Later pages need a loaded list. Otherwise the previous state, such as Loading or
            // Failure, is kept.
            return if (prevResult is Results.Success) {
                val data = prevResult.data.toMutableList()
                when (result) {
                    is Results.Success -> {
                        result.data.let { updateSection ->
                            lastItemDay = updateSection.lastItemDay
                            oddsFilterLastIndex = updateSection.oddsFilterLastIndex
                            // For example, [a, b, footer] plus rows [c, d] with hasMore false
                            // becomes [a, b, c, d, footer(NO_MORE)]. Without a trailing footer the
                            // new rows are dropped and the previous list is kept.
                            val loadMoreData = data.lastOrNull() as? PreMatchLoadMoreData
                            if (loadMoreData != null) {
                                val updatedLoadMoreItem = loadMoreData.copy(
                                    loadingState = when {
                                        updateSection.hasMore -> PreMatchLoadingState.READY_FOR_LOAD
                                        else -> PreMatchLoadingState.NO_MORE
                                    },
                                )
                                data.removeAt(data.lastIndex)
                                data.addAll(updateSection.preMatchDisplayList)
                                data.add(updatedLoadMoreItem)
                                Results.Success(data)
                            } else {
                                prevResult
                            }
                        }
                    }
                    is Results.Failure -> {
                        // A failed page keeps the shown rows and only marks the footer
                        // LOAD_FAILED. The error is surfaced only if there is no footer.
                        val loadMoreData = data.lastOrNull() as? PreMatchLoadMoreData
                        if (loadMoreData != null) {
                            val updatedLoadMoreItem = loadMoreData.copy(
                                loadingState = PreMatchLoadingState.LOAD_FAILED,
                            )
                            data.removeAt(data.lastIndex)
                            data.add(updatedLoadMoreItem)
                            Results.Success(data)
                        } else {
                            Results.Failure(result.throwable)
                        }
                    }
                    Results.Loading -> {
                        // While a later page loads, the list stays visible and only the footer
                        // shows LOADING.
                        val loadMoreData = data.lastOrNull() as? PreMatchLoadMoreData
                        if (loadMoreData != null) {
                            val updatedLoadMoreItem = loadMoreData.copy(
                                loadingState = PreMatchLoadingState.LOADING,
                            )
                            data.removeAt(data.lastIndex)
                            data.add(updatedLoadMoreItem)
                            Results.Success(data)
                        } else {
                            Results.Loading
                        }
                    }
                }
            } else {
                prevResult
            }
        }
    }

    /**
     * League sort with no tournament selection loads every tournament in one call and replaces the
     * whole list.
     */
    private fun loadLeagueSections() {
        val market = selectedMarket ?: return
        preMatchUseCase.getEventsWhenOnlySortByLeague(
            scope = viewModelScope,
            body = buildEventsRequest(market.id),
            market = market,
        ) { result: Results<PreMatchWrappedData> ->
            sectionsMutable.update {
                updateTournamentSection(
                    result = result,
                    tournamentId = null,
                )
            }
        }
    }

    /**
     * A null tournamentId means the full league list replaces the state. A tournament id splices
     * the result into the current list in place of that tournament's title row. Every row gets the
     * current selectedMarket, since the rows hold that market.
     */
    private fun updateTournamentSection(
        result: Results<PreMatchWrappedData>,
        tournamentId: String?,
    ): Results<List<PreMatchSectionData>> {
        /* Callback when all tournaments are loaded in one call */
        if (tournamentId == null) {
            return when (result) {
                is Results.Success -> {
                    subscribeTopics()
                    val displayList = result.data.preMatchDisplayList
                    displayList.forEach {
                        it.selectedMarket = selectedMarket
                    }
                    Results.Success(displayList)
                }
                is Results.Failure -> result
                Results.Loading -> Results.Loading
            }
        }

        // Reads the StateFlow value directly, not the value passed to update, so the splice uses
        // the latest list.
        val currentResult = sectionsMutable.value
        /* Callback when expanding a single tournament */
        if (currentResult !is Results.Success) {
            return Results.Failure(
                Throwable("Cannot cast current state to Results.Success"),
            )
        }

        // Sets the market on the existing rows in place; these are the same objects the current
        // state holds.
        val currentData = currentResult.data.apply {
            forEach {
                it.selectedMarket = selectedMarket
            }
        }
        val tournamentSection = currentData.filterIsInstance<TournamentTitleData>()
            .firstOrNull { it.tournamentId == tournamentId }
            ?: return Results.Failure(
                Throwable("Cannot find Title"),
            )

        val position = currentData.indexOf(tournamentSection)
        if (position < 0) {
            return Results.Failure(
                Throwable("Cannot find Title"),
            )
        }
        return when (result) {
            is Results.Success -> {
                currentData.toMutableList().apply {
                    // The title row is removed and the loaded rows are inserted at its old
                    // position.
                    remove(tournamentSection)

                    val displayList = result.data.preMatchDisplayList
                    displayList.forEach {
                        it.selectedMarket = selectedMarket
                    }

                    addAll(position, displayList)
                }.let {
                    Results.Success(it)
                }
            }
            is Results.Failure -> {
                // On failure or while loading, the title stays expanded with a loading state, and
                // handleEventMessage will not insert under it during that time.
                currentData.toMutableList().apply {
                    this[position] = tournamentSection.copy(
                        isExpand = true,
                        loadingState = PreMatchLoadingState.LOAD_FAILED,
                    )
                }.let {
                    Results.Success(it)
                }
            }
            Results.Loading -> {
                currentData.toMutableList().apply {
                    this[position] = tournamentSection.copy(
                        isExpand = true,
                        loadingState = PreMatchLoadingState.LOADING,
                    )
                }.let {
                    Results.Success(it)
                }
            }
        }
    }

    /**
     * Loads league filter options for the current sport and date. A range is sent only for the -1
     * or explicit-day codes (singleDate < 0), and a single date only when the code is positive.
     */
    private fun loadCategories() {
        computeDateRange()
        val from = if (singleDate < 0) dateFrom.toString() else null
        val to = if (singleDate < 0) dateTo.toString() else null
        preMatchUseCase.getLeagueFilterOptions(
            scope = viewModelScope,
            sportId = sportId,
            productType = 3,
            dateFrom = from,
            dateTo = to,
            date = singleDate.takeIf { it > 0 }?.toString(),
        ) { result: Results<List<Categories>> ->
            categoriesMutable.update { result }
        }
    }

    /**
     * Returns paging to its first-page state; it is called at the start of every reloadEvents.
     */
    private fun resetPaging() {
        page = 1
        lastItemDay = 0L
        oddsFilterLastIndex = 0
        listState = null
    }

    fun connectSocket() {
        socketUseCase.connect(true)
    }

    /**
     * Cancels any earlier subscription before subscribing to the current sport and market, so only
     * the latest one keeps running. Without a market it does nothing.
     */
    fun subscribeTopics() {
        val market = selectedMarket ?: return
        subscribeJob?.cancel()
        subscribeJob = viewModelScope.launch {
            socketUseCase.subscribe(sportId, market)
        }
    }

    private companion object {
        /**
         * Page size for the flat paged requests and the odds-filtered league request.
         */
        private const val PAGE_SIZE = 20
    }
}
