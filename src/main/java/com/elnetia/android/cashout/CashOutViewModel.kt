/*
 * Keeps a paged list of cash-out bets under one of three filters and publishes it as a single
 * CashOutUIState, with a separate LiveData for cash-out detail requests. setFilterType or reload
 * records the load direction and calls loadBets, which asks OpenBetUseCase for the matching page.
 * A callback is dropped if the filter changed while it was running, and applyResult maps Success,
 * Failure and Loading onto the state. ALL pages by index, while the other two filters page by a
 * lastBetId cursor stored per page number. Local edits copy the state and set it again.
 */
package com.elnetia.android.cashout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.ApiError
import com.dorrimex.android.common.util.Result
import com.elnetia.model.mivorio.CashOutData
import com.elnetia.plugin.elmelio.data.AutoCashOut
import com.elnetia.plugin.elmelio.data.Bet
import usecase.OpenBetUseCase
import app.util.ActivityNavigator

class CashOutViewModel(private val mivoRioUseCase: OpenBetUseCase) : ViewModel() {

    /**
     * While the filter is INIT, loadBets takes the else branch and loads nothing until
     * setFilterType picks a filter.
     */
    private var filterType: CashOutFilter = CashOutFilter.INIT

    private var headerTraceId: String = ""
    /**
     * When non-empty, it is sent with every load and raises the page size from 10 to 50.
     */
    var betId: String = ""

    /**
     * Maps a page number to the cursor used to request that page; page 1 starts with "".
     */
    private val cashOutPageIds: MutableMap<Int, String> = mutableMapOf(1 to "")

    private val liveGamesPageIds: MutableMap<Int, String> = mutableMapOf(1 to "")

    /**
     * This is the page being shown; shiftPage moves it only after a successful, non-empty load.
     */
    var pageNumber: Int = PAGE_NUMBER_DEFAULT
        private set
    /**
     * Holds the direction of the pending load, which getPageId, getPageIndex and the isInit flag
     * read.
     */
    private var loadAction: CashOutPagePosition = CashOutPagePosition.INIT

    private val stateLive = MutableLiveData(CashOutUIState.createDefault())
    val stateLiveData: LiveData<CashOutUIState> = stateLive

    private val resultLive = MutableLiveData<Result<CashOutDetailMeta>>()
    val resultLiveData: LiveData<Result<CashOutDetailMeta>> = resultLive

    private companion object {
        const val PAGE_NUMBER_DEFAULT = 1
    }

    private fun hasBetId(): Boolean = betId.isNotEmpty()

    private fun removeBet(betId: String) {
        val uiState = stateLive.value ?: return

        val bets = uiState.cashOutData.cashAbleBets.toMutableList()
        val index = bets.indexOfFirst { bet -> bet.id == betId }

        if (index >= 0) {
            bets.removeAt(index)

            // The count is only lowered locally; no server call is made.
            val totalNum = uiState.cashOutData.totalNum
            stateLive.setValue(uiState.copy(cashOutData =
            uiState.cashOutData.copy(
                cashAbleBets = bets,
                totalNum = totalNum - 1
            )))
        }
    }

    private fun loadBets() {

        val pageCapacity = if (hasBetId())
            50
        else
            10

        // A fresh trace id is taken for each load and can be read back through getHeaderTraceId2.
        headerTraceId = ActivityNavigator.getHeaderTraceId()
        // Captured so the callback shifts pages by this request's direction even if reload changes
        // loadAction before it returns.
        val action = loadAction

        when (filterType) {
            CashOutFilter.ALL -> {

                mivoRioUseCase.loadAllBets(
                    viewModelScope,
                    headerTraceId,
                    betId,
                    pageCapacity,
                    getPageIndex(),
                    isInit = loadAction == CashOutPagePosition.INIT,
                ) {

                    // Drops results that arrive after the user has switched filters.
                    if (filterType != CashOutFilter.ALL) return@loadAllBets

                    val uiState = stateLive.value ?: return@loadAllBets

                    stateLive.setValue(
                        applyResult(it, uiState) { cashOutData ->
                            if (resetIfEmpty(cashOutData.cashAbleBets)) {
                                // resetIfEmpty has already started a reload from page 1, so the
                                // current state is kept.
                                return@applyResult uiState
                            }
                            // ALL requests by index, so only pageNumber moves; for example, NEXT
                            // from page 2 requests index 3 and on success pageNumber becomes 3.
                            shiftPage(action)
                            uiState.copy(
                                cashOutData = cashOutData,
                                onError = false,
                                onLoading = false,
                                bizCode = 10000,
                                errorMessage = ""
                            )
                        })

                }
            }
            CashOutFilter.CASH_OUT_AVAILABLE -> {

                mivoRioUseCase.loadCashOutAvailableBets(
                    viewModelScope,
                    headerTraceId,
                    betId,
                    pageCapacity,
                    getPageId(cashOutPageIds),
                    loadAction == CashOutPagePosition.INIT,
                ) {

                    if (filterType != CashOutFilter.CASH_OUT_AVAILABLE) return@loadCashOutAvailableBets

                    val uiState = stateLive.value ?: return@loadCashOutAvailableBets

                    stateLive.setValue(
                        applyResult(it, uiState) { cashOutData ->
                            if (resetIfEmpty(cashOutData.cashAbleBets)) return@applyResult uiState
                            // Example: page 1 loads with cursor "" and its last bet "b10" is
                            // stored at key 2. NEXT then requests with "b10", and on success
                            // pageNumber becomes 2 and the new last id goes to key 3.
                            recordPageId(cashOutPageIds, cashOutData.lastBetId, action)
                            uiState.copy(
                                cashOutData = cashOutData,
                                onError = false,
                                onLoading = false,
                                bizCode = 10000,
                                errorMessage = ""
                            )
                        })

                }
            }
            CashOutFilter.LIVE_GAMES -> {

                mivoRioUseCase.loadLiveGameBets(
                    viewModelScope,
                    headerTraceId,
                    betId,
                    pageCapacity,
                    getPageId(liveGamesPageIds),
                    loadAction == CashOutPagePosition.INIT,
                ) {
                    if (filterType != CashOutFilter.LIVE_GAMES) return@loadLiveGameBets

                    val uiState = stateLive.value ?: return@loadLiveGameBets

                    stateLive.setValue(
                        applyResult(it, uiState) { cashOutData ->
                            if (resetIfEmpty(cashOutData.cashAbleBets)) return@applyResult uiState
                            recordPageId(liveGamesPageIds, cashOutData.lastBetId, action)
                            uiState.copy(
                                cashOutData = cashOutData,
                                onError = false,
                                onLoading = false,
                                bizCode = 10000,
                                errorMessage = ""
                            )
                        })

                }
            }
            else -> Unit
        }
    }

    /**
     * The shift comes first, so the cursor always lands one key past the page now shown.
     */
    private fun recordPageId(pageIds: MutableMap<Int, String>, lastBetId: String, action: CashOutPagePosition) {
        shiftPage(action)
        val position = pageNumber + 1
        pageIds[position] = lastBetId
    }

    private fun applyResult(
        it: Result<CashOutData>,
        uiState: CashOutUIState,
        create: (CashOutData) -> CashOutUIState
    ): CashOutUIState {

        return when (it) {
            is Result.Success -> {
                create(it.data)
            }
            is Result.Failure -> {
                // On failure the previous bets stay; bizCode comes from an ApiError, or 19999
                // otherwise.
                uiState.copy(
                    onError = true,
                    onLoading = false,
                    bizCode = ((it.throwable as? ApiError)?.bizCode) ?: 19999,
                    errorMessage = ((it.throwable as? ApiError)?.errMsg) ?: ""
                )
            }
            // Loading keeps the existing data and only sets the loading flag.
            Result.Loading -> {
                uiState.copy(
                    onError = false,
                    onLoading = true,
                )
            }
        }
    }

    private fun shiftPage(action: CashOutPagePosition) {
        // INIT and CURRENT leave pageNumber unchanged.
        when (action) {
            CashOutPagePosition.PREV -> {
                pageNumber--
            }
            CashOutPagePosition.NEXT -> {
                pageNumber++
            }
            else -> Unit
        }
    }

    // An empty page beyond the first one restarts loading from the first page.
    private fun resetIfEmpty(bets: List<Bet>): Boolean {
        val shouldReset = pageNumber != PAGE_NUMBER_DEFAULT && bets.isEmpty()
        if (shouldReset) {
            // This resets pageNumber to 1 and starts an INIT load with the same filter.
            setFilterType(filterType)
        }
        return shouldReset
    }

    /**
     * A missing key falls back to "", the same cursor that page 1 uses.
     */
    private fun getPageId(pageIds: Map<Int, String>): String {
        return when (loadAction) {
            CashOutPagePosition.PREV -> {
                pageIds[pageNumber - 1]
            }
            CashOutPagePosition.NEXT -> {
                pageIds[pageNumber + 1]
            }
            CashOutPagePosition.CURRENT -> {
                pageIds[pageNumber]
            }
            else -> pageIds[PAGE_NUMBER_DEFAULT]
        } ?: ""
    }

    /**
     * Works like getPageId but returns an index; only the ALL filter uses it.
     */
    private fun getPageIndex(): Int {
        return when (loadAction) {
            CashOutPagePosition.PREV -> {
                pageNumber - 1
            }
            CashOutPagePosition.NEXT -> {
                pageNumber + 1
            }
            CashOutPagePosition.CURRENT -> {
                pageNumber
            }
            else -> PAGE_NUMBER_DEFAULT
        }
    }

    fun isFilterType(type: CashOutFilter): Boolean {
        return type == filterType
    }

    fun isNotCurrent() = (loadAction != CashOutPagePosition.CURRENT)

    fun refresh(betId: String, forceReload: Boolean) {

        val cashOutData = stateLive.value?.cashOutData
            ?: return

        // Example: with totalNum 8 the bet is removed locally; with 25, or when forceReload is
        // true, the current page is fetched again.
        if (!forceReload) {
            val totalNum = cashOutData.totalNum
            if (totalNum <= 10) {
                removeBet(betId)
                return
            }
        }
        reload(CashOutPagePosition.CURRENT)
    }

    fun updateBet(bet: Bet) {
        val uiState = stateLive.value ?: return

        val betIndex = uiState.cashOutData.cashAbleBets
            .indexOfFirst { it.id == bet.id }
        val target = uiState.cashOutData.cashAbleBets
            .getOrNull(betIndex)
        // The existing bet object is changed in place. The same list is then copied into a new
        // state so that observers are notified.
        target?.apply {
            update(bet)
        }

        stateLive.setValue(uiState.copy(cashOutData = uiState.cashOutData.copy(cashAbleBets = uiState.cashOutData.cashAbleBets)))
    }

    fun getHeaderTraceId2() = headerTraceId

    fun getFilterType() = filterType

    fun setFilterType(type: CashOutFilter) {
        this.filterType = type
        // A filter change always restarts from page 1 with an INIT load.
        pageNumber = PAGE_NUMBER_DEFAULT

        reload(CashOutPagePosition.INIT)
    }

    fun upsertAutoCashOut(autoCashOut: AutoCashOut) {
        val uiState = stateLive.value ?: return

        val list = uiState.cashOutData.autoCashOuts.toMutableList()
        val index = list.indexOfFirst { instance -> instance.betId == autoCashOut.betId }

        // Inserts or replaces by betId, so each bet keeps at most one auto cash-out entry.
        if (index == -1) {
            list.add(autoCashOut)
        } else {
            list[index] = autoCashOut
        }

        stateLive.setValue(
            uiState.copy(
                cashOutData = uiState.cashOutData.copy(
                    autoCashOuts = list
                ))
        )
    }

    fun reset() {
        // Only the filter is cleared; pageNumber and the loaded data stay until setFilterType is
        // called again.
        filterType = CashOutFilter.INIT
    }

    fun removeAutoCashOut(betId: String) {
        val uiState = stateLive.value ?: return

        val list = uiState.cashOutData.autoCashOuts.toMutableList()
        list.removeAll { instance -> instance.betId == betId }

        stateLive.setValue(
            uiState.copy(
                cashOutData = uiState.cashOutData.copy(
                    autoCashOuts = list
                ))
        )
    }

    fun requestCashOut(wrapper: CashOutItemWrapper) {
        // On success the detail is paired with the tapped item, a failure is forwarded as-is, and
        // Loading is ignored.
        mivoRioUseCase.getCashOutBet(viewModelScope, wrapper.bet.id) { result ->
            when(result) {
                is Result.Success -> {
                    resultLive.setValue(Result.Success(CashOutDetailMeta(result.data, wrapper)))
                }
                is Result.Failure -> {
                    resultLive.setValue(result)
                }
                else -> Unit
            }
        }
    }

    fun reload(pagePosition: CashOutPagePosition) {

        // This must be set before loadBets, because the page lookups and the isInit flag read it.
        loadAction = pagePosition

        loadBets()
    }
}
