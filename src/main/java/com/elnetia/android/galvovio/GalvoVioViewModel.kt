package com.elnetia.android.galvovio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.jalvedor.BetType
import app.util.SharedPrefs
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.Text
import com.elnetia.android.data.Preference
import com.elnetia.android.data.galvovio.GalvoVioItem
import com.elnetia.android.data.galvovio.GalvoVioMeta
import com.elnetia.android.data.galvovio.GalvoVioRequest
import com.elnetia.android.data.galvovio.GalvoVioState
import com.elnetia.android.data.galvovio.MultiSelectFilterItem
import com.elnetia.android.data.galvovio.MultiSelectFilterName
import com.elnetia.android.data.galvovio.OddsFilter
import grouping.GroupingMode
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Multi Maker: builds a multiple from the upcoming football events of the chosen leagues, markets and
 * time window. The server offers one selection per event; the odds filter (each selection's odds in
 * select-odds mode, the total in total-odds mode) and the number of selections asked for
 * (multi_maker_max_req_num) pick the multiple from them. Locked rows stay when the multiple is
 * built again.
 */
class GalvoVioViewModel @Inject constructor(
    private val useCase: GalvoVioUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(GalvoVioState())
    val state: StateFlow<GalvoVioState> = _state

    private val _filterNames = MutableStateFlow(MultiSelectFilterName())
    val filterNames: StateFlow<MultiSelectFilterName> = _filterNames

    private var meta = GalvoVioMeta()
    /** The selections the last fetch offered, one per event. */
    private var candidates: List<GalvoVioItem> = emptyList()
    private var leagueIds: List<String> = emptyList()
    private var marketIds: List<String> = emptyList()
    private var startTime: Long? = null
    private var endTime: Long? = null
    private var oddsMode: BetType = BetType.SELECT_ODDS_MODE
    private var oddsFilter = OddsFilter()
    private var paused = false
    private var pendingRefresh = false

    /** The number of selections a multiple is built with; without a setting, every offered one. */
    private fun requestedCount(): Int = if (GalvoVioConfig.maxReqNum > 0) GalvoVioConfig.maxReqNum else Int.MAX_VALUE

    private fun emit(state: GalvoVioState) {
        _state.value = state
    }

    private fun request() = GalvoVioRequest(startTime, endTime, Preference(leagueIds, marketIds))

    /** Loads the filter options and the selections, then builds the multiple. Waits while paused. */
    fun refresh() {
        if (paused) {
            pendingRefresh = true
            return
        }
        if (!SharedPrefs.getBoolean("elnetia", "multi_maker_toggle", false)) {
            emit(GalvoVioState(isUnavailable = true))
            return
        }
        useCase.getFilterOptsAndGalvoVioData(viewModelScope, request()) { result ->
            when (result) {
                is Result.Loading -> emit(_state.value.copy(shimmerCount = loadingRows(), onFailure = false))
                is Result.Success -> {
                    meta = result.data
                    updateFilterNames()
                    candidates = result.data.items
                    build(keepLocked = true)
                }
                is Result.Failure -> fail(result.throwable)
            }
        }
    }

    private fun loadingRows(): Int = minOf(requestedCount(), maxOf(1, candidates.size, GalvoVioConfig.maxReqNum))

    private fun fail(throwable: Throwable) {
        // The use case reports bizCode 19003 (Multi Maker switched off) as the code's text.
        emit(
            _state.value.copy(
                shimmerCount = 0,
                onFailure = throwable.message != "19003",
                isUnavailable = throwable.message == "19003",
            ),
        )
    }

    /** Fetches the selections again for the current filters and rebuilds the multiple. */
    private fun reload(keepLocked: Boolean) {
        useCase.getGalvoVioData(viewModelScope, request()) { result ->
            when (result) {
                is Result.Loading -> emit(_state.value.copy(shimmerCount = loadingRows(), onFailure = false))
                is Result.Success -> {
                    candidates = result.data
                    build(keepLocked)
                }
                is Result.Failure -> fail(result.throwable)
            }
        }
    }

    private fun odds(item: GalvoVioItem): BigDecimal = item.event.market.outcome.odds.toBigDecimalOrNull() ?: BigDecimal.ZERO

    private fun product(items: List<GalvoVioItem>): BigDecimal =
        items.fold(BigDecimal.ONE) { acc, item -> acc.multiply(odds(item)) }

    /**
     * Locked rows first (when kept), then the offered selections in order: in select-odds mode
     * those whose odds lie in the range, in total-odds mode as many as it takes to reach the total.
     */
    private fun pick(keepLocked: Boolean, exclude: Set<String> = emptySet()): List<GalvoVioItem> {
        val locked = if (keepLocked) _state.value.items.filter { it.locked } else emptyList()
        val chosen = locked.toMutableList()
        val taken = locked.map { it.event.eventId }.toMutableSet()
        for (item in candidates) {
            if (chosen.size >= requestedCount()) break
            if (item.event.eventId in taken || item.event.eventId in exclude) continue
            val o = odds(item).toFloat()
            if (oddsMode == BetType.TOTAL_ODDS_MODE) {
                val total = oddsFilter.total ?: GalvoVioConfig.minOdds
                if (product(chosen).toFloat() >= total) break
            } else if (o < (oddsFilter.min ?: 1f) || o > (oddsFilter.max ?: Float.MAX_VALUE)) {
                continue
            }
            chosen.add(item.copy(locked = false))
            taken.add(item.event.eventId)
        }
        return chosen
    }

    private fun build(keepLocked: Boolean) {
        val items = pick(keepLocked)
        emit(
            GalvoVioState(
                items = items,
                isEmptyResult = items.isEmpty(),
                // Fewer fitting selections than asked for: the multiple is built smaller.
                isResultNoFitReqNum = items.isNotEmpty() && GalvoVioConfig.maxReqNum > 0 && items.size < GalvoVioConfig.maxReqNum &&
                    candidates.size >= GalvoVioConfig.maxReqNum,
            ),
        )
    }

    fun updateFilter(filterType: GroupingMode, items: List<MultiSelectFilterItem>) {
        val ids = items.filter { it.isSelected }.map { it.id }
        when (filterType) {
            GroupingMode.LEAGUE -> leagueIds = ids
            GroupingMode.MARKET -> marketIds = ids
            else -> return
        }
        updateFilterNames()
        reload(keepLocked = false)
    }

    fun getFilterItems(filterType: GroupingMode): List<MultiSelectFilterItem> = when (filterType) {
        GroupingMode.LEAGUE -> meta.leagues.map {
            MultiSelectFilterItem(it.id, Text.Constant(it.name), it.id in leagueIds, it.eventSize > 0)
        }
        GroupingMode.MARKET -> meta.markets.mapIndexed { index, rule ->
            // Without a choice the first market is the one used.
            val selected = if (marketIds.isEmpty()) index == 0 else rule.marketId in marketIds
            MultiSelectFilterItem(rule.marketId, Text.Constant(rule.title), selected)
        }
        else -> emptyList()
    }

    private fun updateFilterNames() {
        val leagues = meta.leagues.filter { it.id in leagueIds }.map { Text.Constant(it.name) as Text }
        val markets = meta.markets.filter { it.marketId in marketIds }.map { Text.Constant(it.title) as Text }
        _filterNames.value = MultiSelectFilterName(
            selectedLeagueName = leagues.ifEmpty { MultiSelectFilterName().selectedLeagueName },
            selectedMarketName = markets.ifEmpty { MultiSelectFilterName().selectedMarketName },
        )
    }

    /** The day filter: the window from now to the given time (3: the next three hours); 0 takes every upcoming event. */
    fun setStakeAmount(millis: Long) {
        startTime = null
        endTime = when {
            millis == 3L -> System.currentTimeMillis() + 3 * 3_600_000L
            millis > 0 -> millis
            else -> null
        }
        reload(keepLocked = false)
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun resume() {
        paused = false
        if (pendingRefresh) {
            pendingRefresh = false
            refresh()
        }
    }

    /** Where the selections added to the bet slip come from: the odds mode they were built in. */
    fun getSelectionStore(): BetType = oddsMode

    /** The rows a Spin or a new filter would fill: the number asked for less the locked rows. */
    fun getUpdateCount(): Int = requestedCount() - _state.value.items.count { it.locked }

    /** The least total a multiple can have: the locked rows' total, and never below the configured minimum. */
    fun getMinTotalOdds(): BigDecimal {
        val locked = _state.value.items.filter { it.locked }
        val lockedTotal = product(locked)
        val min = BigDecimal.valueOf(GalvoVioConfig.minOdds.toDouble())
        return if (locked.isEmpty() || lockedTotal < min) min else lockedTotal
    }

    fun isTotalOddsMode(): Boolean = oddsMode == BetType.TOTAL_ODDS_MODE

    fun getOddsFilter(): OddsFilter = oddsFilter

    fun setOddsMode(mode: BetType) {
        oddsMode = mode
    }

    fun updateOddsFilter(filter: OddsFilter) {
        oddsFilter = filter
        build(keepLocked = true)
    }

    /** Adds one selection that fits the filters and is not shown; the rows shown stay. */
    fun clearSelections() {
        val shown = _state.value.items
        val item = pick(keepLocked = false, exclude = shown.map { it.event.eventId }.toSet()).firstOrNull()
        if (item == null) return noneFits()
        emit(GalvoVioState(items = shown + item))
    }

    /** Nothing new fits: the rows (or the empty result) stay and the user is told. */
    private fun noneFits() = emit(_state.value.copy(isAddItemNoFitReqNum = true, isResultNoFitReqNum = false))

    /** Builds the multiple again from other selections; locked rows and the filters stay. */
    fun resetSelections() {
        val shown = _state.value.items.filter { !it.locked }.map { it.event.eventId }.toSet()
        val items = pick(keepLocked = true, exclude = shown)
        if (items.size == _state.value.items.count { it.locked }) return noneFits()
        emit(GalvoVioState(items = items, isEmptyResult = items.isEmpty()))
    }

    fun getSelectedCount(): Int = _state.value.items.size

    /** The X takes an unlocked row off the multiple. */
    fun toggleEvent(eventId: String) {
        val items = _state.value.items.filter { it.event.eventId != eventId || it.locked }
        emit(GalvoVioState(items = items, isEmptyResult = items.isEmpty()))
    }

    /** The lock icon locks (checked) or unlocks a row. */
    fun setEventSelected(eventId: String, checked: Boolean) {
        emit(
            _state.value.copy(
                items = _state.value.items.map { if (it.event.eventId == eventId) it.copy(locked = checked) else it },
                isAddItemNoFitReqNum = false,
                isResultNoFitReqNum = false,
                isEmptyResult = false,
            ),
        )
    }

    /** The multiple's total odds, to two places; zero with no rows. */
    fun calcOdds(): BigDecimal {
        val items = _state.value.items
        if (items.isEmpty()) return BigDecimal.ZERO
        return product(items).setScale(2, RoundingMode.HALF_UP)
    }
}
