/*
 * Drives a paged list of cash-out bets. Each fetch goes through mivoRioUseCase for the selected
 * tab, and its result is folded into one CashOutUIState held in LiveData. The ALL tab without a
 * keyword pages by numeric index; every other case pages by per-tab maps from page number to the
 * cursor that loads that page. Cashable bets from each page go through betAction, which
 * setJsCalcEnabled switches between a per-bet server amount lookup published on liteInfoSubject
 * and publishing the bet itself on betSubject. Floating bet updates pass through a throttled
 * shared flow whose delay comes from a remote config value, and a per-user socket topic is
 * subscribed when the js path and zero-margin are both on.
 */
package com.elnetia.android.cashoutphase3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking.model.CCFMessage
import app.json.JsonParser2
import app.util.ActivityNavigator
import app.util.ServiceLocator
import app.util.SharedPrefs
import timber.log.Timber
import cashout2.CashOutCalcHolder
import cashout2.MivoRioUseCase
import com.dorrimex.android.common.util.ApiError
import com.dorrimex.android.common.util.Result
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.cashoutphase3.CashOutUIState.CashOutErrorInfo
import com.elnetia.model.commonconfigs.CommonConfigsAppId
import com.elnetia.model.commonconfigs.CommonConfigsNamespace
import com.elnetia.model.commonconfigs.CommonConfigsParameter
import com.elnetia.model.mivorio.CashOutCalcData
import com.elnetia.model.mivorio.CashOutData
import com.elnetia.ntespm.socket.MultiTopic
import com.elnetia.ntespm.socket.SocketPushManager
import com.elnetia.ntespm.socket.Subscriber
import com.elnetia.plugin.elmelio.data.AutoCashOut
import com.elnetia.plugin.elmelio.data.Bet
import com.elnetia.plugin.elmelio.data.CashOutLiteInfo
import commonconfigs.CommonConfigsApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import io.reactivex.subjects.PublishSubject

class CashOutViewModel(
    private val mivoRioUseCase: MivoRioUseCase,
    private val cashOutUseCase: CashOutCalcHolder,
    private val commonConfigsUseCase: CommonConfigsApi
) : ViewModel() {

    /**
     * Refreshed from ActivityNavigator on every page fetch, so getTraceId may return a newer id
     * than the one behind the state currently shown.
     */
    private var traceId: String = ""
    private var betType: CashOutTab = CashOutTab.INIT
    private var pageTarget: CashOutPageTarget = CashOutPageTarget.INIT
    /**
     * One-based current page. It moves only after a successful response, through updatePageIndex,
     * and setBetType resets it to 1.
     */
    private var pageIndex = 1
    /**
     * Sent as eventId on every tab. On the ALL tab, a non-empty keyword switches paging from page
     * index to cursors.
     */
    private var keyword: String = ""

    private var calcData: CashOutCalcData? = null
    private var jsCalcEnabled: Boolean = false

    /**
     * Cursor maps, one per tab: the key is a page number and the value is the lastId to send to
     * load that page. Page 1 starts with an empty cursor.
     */
    private val allPageIds = mutableMapOf(1 to "")
    private val liveGamesPageIds = mutableMapOf(1 to "")
    private val cashOutPageIds = mutableMapOf(1 to "")

    /**
     * Single source of UI state. Every update copies the current value, and each mutator returns
     * early when no value is set.
     */
    private val stateFlow = MutableLiveData(CashOutUIState.defaultState())
    private val stateLiveData: LiveData<CashOutUIState> = stateFlow
    fun getStateLiveData(): LiveData<CashOutUIState> = stateLiveData
    fun getBetType(): CashOutTab = betType
    fun getCalcData(): CashOutCalcData? = calcData
    fun getTraceId(): String = traceId

    @get:JvmName("betSubjectLazy")
    private val betSubject by lazy { PublishSubject.create<Bet>() }
    fun getBetSubject(): PublishSubject<Bet> {
        return betSubject
    }

    @get:JvmName("liteInfoSubjectLazy")
    private val liteInfoSubject by lazy { PublishSubject.create<CashOutLiteInfo>() }
    fun getLiteInfoSubject(): PublishSubject<CashOutLiteInfo> {
        return liteInfoSubject
    }

    /**
     * Holds at most one popup polling loop, because fetchPopupDetail cancels the previous loop
     * before starting a new one.
     */
    private var popupFetchJob: Job? = null

    /**
     * betJobs holds one refresh job per bet id, and floatingBets holds the latest version of each
     * bet. launchBetRefresh reads floatingBets both before and after its delay.
     */
    private val betJobs = mutableMapOf<String, Job>()
    private val floatingBets = mutableMapOf<String, Bet>()

    /**
     * With DROP_OLDEST, tryEmit never fails. Once 100 bets are waiting for the collector, the
     * oldest pending one is discarded.
     */
    private val betChannel = MutableSharedFlow<Bet>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val betFlow = betChannel.asSharedFlow()
    /**
     * Throttle window in milliseconds for floating bet updates. It stays at 1000 unless
     * fetchThrottleInterval receives a numeric config value.
     */
    private var retryDelayMs = 1_000L

    private val cashOutApi: JsonParser2 by lazy { ServiceLocator.getWebService() }

    @get:JvmName("subscriberLazy")
    private val subscriber by lazy {
        Subscriber { text ->
            // The pushed message is parsed but not applied; failures are ignored.
            runCatching {
                cashOutApi.fromJson(text, CCFMessage::class.java).data
            }
        }
    }

    // region for socket
    private var userTopicHolder: MultiTopic? = null

    init {
        fetchThrottleInterval()
        // The collector reads betAction on each emission, so a later switch made by applyCalcData
        // also applies to bets already queued.
        betFlow.onEach { betAction(it) }.launchIn(viewModelScope)
    }

    fun isBetType(betType: CashOutTab) = betType == this.betType

    /**
     * Changing tab restarts at page 1 with an INIT fetch, which also sets force on the request.
     */
    fun setBetType(betType: CashOutTab) {
        this.betType = betType
        pageIndex = 1
        setPageAction(CashOutPageTarget.INIT)
    }

    fun removeAutoCashOut(betId: String) {
        val detail = stateFlow.value ?: return
        val autoCashOuts = detail.cashOutData.autoCashOuts.toMutableList()
        // Removes every entry with this betId. A new list and a new state copy are posted, so
        // observers see a changed value.
        autoCashOuts.removeAll { it.betId == betId }
        stateFlow.value = detail.copy(
            cashOutData = detail.cashOutData.copy(autoCashOuts = autoCashOuts)
        )
    }

    fun refreshAfterCashOut(betId: String, isDouble: Boolean) {
        val status = stateFlow.value ?: return
        val cashOutData = status.cashOutData
        val totalNum = cashOutData.totalNum

        // When every bet fits on one page and the cash-out was not a double, the bet is removed
        // locally. For example, totalNum 8 with PAGE_SIZE 10 drops the bet and totalNum becomes 7.
        // With totalNum 15, or a double cash-out, the current page is fetched again.
        if (totalNum <= PAGE_SIZE && isDouble.not()) {
            removeBetFromPage(betId)
        } else {
            setPageAction(CashOutPageTarget.CURRENT)
        }
    }

    fun setKeyword(key: String) {
        keyword = key
    }

    fun cancelPopupFetch() {
        popupFetchJob?.cancel()
    }

    fun fetchPopupDetail(betId: String) {
        popupFetchJob?.cancel()
        val status = stateFlow.value ?: return
        val bets = status.cashOutData?.cashAbleBets ?: return
        val bet = bets.firstOrNull { it.id == betId } ?: return

        // Polls lite info for this bet every 5 seconds until cancelPopupFetch, another
        // fetchPopupDetail or the end of the ViewModel scope stops it.
        popupFetchJob = viewModelScope.launch {
            repeat(Int.MAX_VALUE) {
                requestCashOutLite(bet)
                delay(5_000)
            }
        }
    }

    fun dispatchBets(bets: Set<Bet>) {
        // Uses whichever action is current at call time. Until setJsCalcEnabled runs, the default
        // action ignores the bets.
        bets.forEach(this@CashOutViewModel.betAction)
    }

    fun onFloatingBetChanged(bet: Bet, floatingBetId: String) {
        // The bet shown in the floating view skips throttling and is emitted at once.
        if (bet.id == floatingBetId) {
            betChannel.tryEmit(bet)
            return
        }

        // The newest version is stored first, so a job that is already running picks it up after
        // its delay instead of a second job being started.
        floatingBets[bet.id] = bet
        // Example with a 1000 ms window: updates at 0, 200 and 600 ms emit the first bet at 0 ms.
        // At 1000 ms the 600 ms version is emitted only if its selection odds differ from the
        // first.
        val job = betJobs.getOrPut(bet.id) { launchBetRefresh(bet.id) }

        // Finished jobs stay in the map, so a completed job is replaced by a new one rather than
        // reused.
        if (job.isCompleted) {
            betJobs[bet.id] = launchBetRefresh(bet.id)
        }
    }

    fun setJsCalcEnabled(enabled: Boolean) {
        jsCalcEnabled = enabled
        // Re-evaluates the action using the holder's current calc data, which can switch betAction
        // and the socket topic.
        applyCalcData(cashOutUseCase.cashOutCalcData)
    }

    fun setPageAction(action: CashOutPageTarget) {
        pageTarget = action
        fetchCurrentPage()
    }

    fun refreshUserTopic() {
        val userId = AccountHelper.getInstance().userId ?: return
        // Skips when no user is signed in, when the js path or zero-margin is off, or when the
        // topic already belongs to this user.
        if (!jsCalcEnabled ||
            calcData?.zeroMarginCashOutEnabled != true ||
            userTopicHolder?.accountId == userId) return

        // Unsubscribes the previous user's topic, keeping its holder, and then replaces it. The
        // new topic is not subscribed here; applyCalcData calls updateSocketSubscriptionState
        // right after.
        updateSocketSubscriptionState(subscribe = false)
        userTopicHolder = MultiTopic("user_ccf_update_topic", userId)
    }

    fun getPageIndex(): Int = pageIndex

    fun isNotCurrentPage(): Boolean = pageTarget != CashOutPageTarget.CURRENT

    fun resetBetType() {
        betType = CashOutTab.INIT
    }

    fun isJsFormulaEnabled(): Boolean {
        // Requires both the stored preference and the holder's feature flag. Unlike applyCalcData,
        // it ignores jsCalcEnabled.
        val configEnabled = SharedPrefs.getBoolean(
            "elnetia",
            "js_cashout_formula_enabled",
            false
        )
        val data = cashOutUseCase.cashOutCalcData
        return configEnabled && data?.isFeatureEnabled == true
    }

    fun getKeyword(): String = keyword

    private fun fetchCurrentPage() {
        traceId = ActivityNavigator.getHeaderTraceId()
        // Captured now so the callbacks apply the page move that was requested, even if pageTarget
        // changes before the response arrives.
        val action = pageTarget
        when (betType) {
            CashOutTab.ALL -> {
                val hasKeyword = keyword.isNotEmpty()
                // With a keyword, the ALL tab pages by cursor and sends index 0. Without one, it
                // sends a numeric index and an empty cursor.
                val requestPageId = if (hasKeyword) resolvePageId(allPageIds) else ""
                val requestPageIndex = if (hasKeyword) 0 else calculatePageIndex()

                mivoRioUseCase.requestBets(
                    scope = viewModelScope,
                    traceId = traceId,
                    eventId = keyword,
                    pageSize = PAGE_SIZE,
                    index = requestPageIndex,
                    lastId = requestPageId,
                    force = pageTarget == CashOutPageTarget.INIT
                ) {
                    // Drops responses that arrive after the user has switched to another tab.
                    if (betType != CashOutTab.ALL) return@requestBets

                    val current = stateFlow.value ?: return@requestBets
                    stateFlow.value = processCashOutResult(it, current) { cashOutData ->
                        if (resetIfEmpty(cashOutData.cashAbleBets)) return@processCashOutResult current

                        if (hasKeyword) {
                            // The last bet of this page becomes the cursor for the next page. An
                            // empty list on page 1 stores an empty id.
                            val betId = cashOutData.cashAbleBets.lastOrNull()?.id.orEmpty()
                            nextPageWith(allPageIds, betId, action)
                        } else {
                            updatePageIndex(action)
                        }

                        dispatchCashable(cashOutData.cashAbleBets)

                        current.copy(
                            cashOutData = cashOutData,
                            onError = false,
                            errorInfo = CashOutErrorInfo.createDefault(),
                            onLoading = false
                        )
                    }
                }
            }

            CashOutTab.CASH_OUT_AVAILABLE -> {
                mivoRioUseCase.loadFilteredBets(
                    scope = viewModelScope,
                    traceId = traceId,
                    eventId = keyword,
                    pageSize = PAGE_SIZE,
                    lastId = resolvePageId(cashOutPageIds),
                    force = pageTarget == CashOutPageTarget.INIT
                ) {
                    if (betType != CashOutTab.CASH_OUT_AVAILABLE) return@loadFilteredBets

                    val current = stateFlow.value ?: return@loadFilteredBets
                    stateFlow.value = processCashOutResult(it, current) { cashOutData ->
                        if (resetIfEmpty(cashOutData.cashAbleBets)) return@processCashOutResult current
                        // Uses the server's lastBetId as the cursor for the following page. For
                        // example, NEXT from page 1 sets pageIndex to 2 and stores this id under
                        // key 3.
                        nextPageWith(cashOutPageIds, cashOutData.lastBetId, action)
                        dispatchCashable(cashOutData.cashAbleBets)

                        current.copy(
                            cashOutData = cashOutData,
                            onError = false,
                            errorInfo = CashOutErrorInfo.createDefault(),
                            onLoading = false
                        )
                    }
                }
            }

            CashOutTab.LIVE_GAMES -> {
                mivoRioUseCase.loadBetsPage(
                    scope = viewModelScope,
                    traceId = traceId,
                    eventId = keyword,
                    pageSize = PAGE_SIZE,
                    lastId = resolvePageId(liveGamesPageIds),
                    force = pageTarget == CashOutPageTarget.INIT
                ) {
                    if (betType != CashOutTab.LIVE_GAMES) return@loadBetsPage

                    val current = stateFlow.value ?: return@loadBetsPage
                    stateFlow.value = processCashOutResult(it, current) { cashOutData ->
                        if (resetIfEmpty(cashOutData.cashAbleBets)) return@processCashOutResult current
                        nextPageWith(liveGamesPageIds, cashOutData.lastBetId, action)
                        dispatchCashable(cashOutData.cashAbleBets)

                        current.copy(
                            cashOutData = cashOutData,
                            onError = false,
                            errorInfo = CashOutErrorInfo.createDefault(),
                            onLoading = false
                        )
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Maps the pending move to the index to request. From page 3, PREV asks for 2, NEXT for 4 and
     * CURRENT for 3; INIT or any other target asks for 1.
     */
    private fun calculatePageIndex(): Int = when (pageTarget) {
        CashOutPageTarget.PREV -> pageIndex - 1
        CashOutPageTarget.NEXT -> pageIndex + 1
        CashOutPageTarget.CURRENT -> pageIndex
        else -> 1
    }

    /**
     * Does nothing until applyCalcData assigns the lite action or the js action.
     */
    private var betAction: (Bet) -> Unit = object : (Bet) -> Unit {
        override fun invoke(bet: Bet) {}
    }

    private val jsCashOutAction: (Bet) -> Unit by lazy {
        { bet ->
            getBetSubject().onNext(bet)
        }
    }

    /**
     * Asks the server for each bet's amount and publishes only successful results; a failure
     * publishes nothing.
     */
    val liteCashOutAction: (Bet) -> Unit by lazy {
        { bet ->
            mivoRioUseCase.getCashOutAmount(viewModelScope, bet.toCashOutBet()) {
                if (it is Result.Success) {
                    getLiteInfoSubject().onNext(it.data)
                }
            }
        }
    }

    fun isZeroMarginEnabled() = calcData?.zeroMarginCashOutEnabled ?: false

    fun getCashOutVisibleFlow(): Flow<Boolean> = cashOutVisibleFlow

    /**
     * Starts as null, and filterNotNull keeps collectors silent until a real value is set.
     */
    private val cashOutVisibleSource = MutableStateFlow<Boolean?>(null)
    private val cashOutVisibleFlow: Flow<Boolean> = cashOutVisibleSource
        .asStateFlow()
        .filterNotNull()

    private fun dispatchCashable(list: List<Bet>) {
        // Only cashable bets continue. Huge combos get one lite request each, and the rest go
        // through betAction. For example, five bets with three cashable, one of them huge, give
        // one lite request and two betAction calls.
        val (huge, normal) = list
            .filter { it.isCashable }
            .partition { it.isHugeCombo }
        huge.forEach { requestCashOutLite(it) }
        normal.forEach(betAction)
    }

    private fun applyCalcData(data: CashOutCalcData?) {
        // The js path needs both the local switch and the server feature flag. Otherwise the lite
        // action is chosen, and calcData keeps its previous value.
        val isJsEnabled = jsCalcEnabled && data?.isFeatureEnabled == true
        if (!isJsEnabled) {
            Timber.tag("SB_CASHOUT_CALC").d("[setCalcAmountData] by lite")
            betAction = liteCashOutAction
            return
        }

        Timber.tag("SB_CASHOUT_CALC").d("[setCalcAmountData] by js")
        betAction = jsCashOutAction
        // Stored before refreshUserTopic, because that method reads zeroMarginCashOutEnabled from
        // calcData.
        calcData = data

        refreshUserTopic()
        updateSocketSubscriptionState(subscribe = true)
    }

    /**
     * Success hands the data to the tab-specific block. Loading keeps the current data and shows
     * the spinner, and Failure keeps the data and records the error.
     */
    private fun processCashOutResult(
        result: Result<CashOutData>,
        current: CashOutUIState,
        block: (CashOutData) -> CashOutUIState
    ): CashOutUIState = when (result) {
        is Result.Success -> block(result.data)

        Result.Loading -> current.copy(
            onError = false,
            onLoading = true
        )

        is Result.Failure -> {
            // A failure that is not an ApiError gets code 19999 and an empty message.
            val errorInfo = CashOutErrorInfo(
                (result.throwable as? ApiError)?.bizCode ?: 19999,
                (result.throwable as? ApiError)?.errMsg ?: ""
            )

            current.copy(
                onError = true,
                errorInfo = errorInfo,
                onLoading = false
            )
        }
    }

    /**
     * Only PREV and NEXT move the index; CURRENT and INIT leave it unchanged.
     */
    private fun updatePageIndex(action: CashOutPageTarget) {
        when (action) {
            CashOutPageTarget.PREV -> pageIndex--
            CashOutPageTarget.NEXT -> pageIndex++
            else -> {}
        }
    }

    private fun resetIfEmpty(list: List<Bet>): Boolean {
        // An empty first page is shown as it is. An empty later page, for example after its last
        // bet was cashed out, restarts the tab from page 1 through setBetType.
        val empty = pageIndex != 1 && list.isEmpty()
        if (empty) {
            setBetType(betType)
        }

        return empty
    }

    private fun launchBetRefresh(betId: String) = viewModelScope.launch {
        // Returns early if the bet is no longer stored. oldOdds is the list of currentOdds, one
        // per selection, and is null when selections is null.
        val oldBet = floatingBets[betId] ?: return@launch
        val oldOdds = oldBet.selections?.map { it.currentOdds }
        betChannel.tryEmit(oldBet)

        delay(retryDelayMs)

        val newBet = floatingBets[betId] ?: return@launch
        val newOdds = newBet.selections?.map { it.currentOdds }
        // The odds are compared as lists, so a change in any selection's odds, or in their order
        // or count, triggers the second emit.
        if (oldOdds != newOdds) {
            betChannel.tryEmit(newBet)
        }
    }

    // region for AutoCashOut
    fun upsertAutoCashOut(autoCashOut: AutoCashOut) {
        val state = stateFlow.value ?: return
        val autoCashOuts = state.cashOutData.autoCashOuts.toMutableList()

        // Replaces the entry with the same betId in place, or appends a new entry at the end.
        val currentIndex = autoCashOuts.indexOfFirst { it.betId == autoCashOut.betId }
        if (currentIndex == -1) {
            autoCashOuts.add(autoCashOut)
        } else {
            autoCashOuts[currentIndex] = autoCashOut
        }
        stateFlow.value = state.copy(
            cashOutData = state.cashOutData.copy(autoCashOuts = autoCashOuts)
        )
    }

    private fun requestCashOutLite(bet: Bet) {
        // Each call starts its own collector in viewModelScope. Results arrive on liteInfoSubject
        // rather than as a return value.
        mivoRioUseCase.getCashOutLiteInfo(bet.id).onEach {
            when (it) {
                Result.Loading -> {}
                is Result.Failure -> {
                    // On failure, a non-cashable fallback is published so listeners still get an
                    // answer. It is built from the bet's own cash-out fields, with no amount and
                    // empty strings for missing values.
                    val fallback = CashOutLiteInfo(
                        betId = bet.id ?: "",
                        availableStake = bet.cashOut.availableStake ?: "",
                        coef = bet.cashOut.coefficient ?: "",
                        isSupportPartial = bet.cashOut.isSupportPartial,
                        maxCashOutAmount = bet.cashOut.maxCashOutAmount ?: "",
                        isCashable = false,
                        cashOutAmount = null,
                        isZeroMargin = false
                    )
                    getLiteInfoSubject().onNext(fallback)
                }
                is Result.Success -> {
                    // The server result keeps its amount but takes isCashable from the bet in the
                    // list.
                    getLiteInfoSubject().onNext(it.data.copy(isCashable = bet.isCashable))
                }
            }
        }.launchIn(viewModelScope)
    }

    private fun fetchThrottleInterval() {
        val parameter = CommonConfigsParameter(
            CommonConfigsAppId.COMMON,
            CommonConfigsNamespace.APPLICATION,
            "cashout_detail_throttle_interval"
        )

        // Accepts a Double or a numeric String. Any other value maps to null and is ignored.
        commonConfigsUseCase.fetchCommonConfigsResult(listOf(parameter))
            .map { result ->
                when (result) {
                    is Result.Success -> {
                        val configValue = result.data.getResponse(parameter)?.configValue
                        Result.Success(
                            when (configValue) {
                                is Double -> configValue
                                is String -> configValue.toDoubleOrNull()
                                else -> null
                            }
                        )
                    }

                    Result.Loading -> Result.Loading
                    is Result.Failure -> Result.Failure(result.throwable)
                }
            }
            .onEach { throttleIntervalResult ->
                if (throttleIntervalResult is Result.Success) {
                    // Truncates to whole milliseconds, so 1500.7 becomes 1500. Failures and null
                    // values keep the previous delay.
                    throttleIntervalResult.data?.let { retryDelayMs = it.toLong() }
                }
            }
            .catch { Timber.d("Fetch cashout_detail_throttle_interval fail.") }
            .launchIn(viewModelScope)
    }

    /**
     * Returns the single lazily created subscriber, so subscribe and unsubscribe pass the same
     * instance.
     */
    private fun getSubscriber(): Subscriber {
        return subscriber
    }

    /**
     * Moves pageIndex first, then stores the cursor for the page after it. For example, NEXT from
     * page 1 sets pageIndex to 2 and target[3] to next.
     */
    private fun nextPageWith(target: MutableMap<Int, String>, next: String, action: CashOutPageTarget) {
        updatePageIndex(action)
        target[pageIndex + 1] = next
    }

    private fun removeBetFromPage(betId: String) {
        val state = stateFlow.value ?: return
        val index = state.cashOutData.cashAbleBets.indexOfFirst { it.id == betId }

        if (index >= 0) {
            val bets = state.cashOutData.cashAbleBets.toMutableList()
            bets.removeAt(index)

            // The decrement matches the local removal, so the count stays in line with the list
            // without a refetch.
            val totalNum = state.cashOutData.totalNum - 1
            stateFlow.value = state.copy(
                cashOutData = state.cashOutData.copy(
                    totalNum = totalNum,
                    cashAbleBets = bets
                )
            )
        }
    }

    /**
     * Picks the index with the same rule as calculatePageIndex. A page with no stored cursor
     * yields an empty string.
     */
    private fun resolvePageId(target: Map<Int, String>): String {
        val index = when (pageTarget) {
            CashOutPageTarget.PREV -> pageIndex - 1
            CashOutPageTarget.NEXT -> pageIndex + 1
            CashOutPageTarget.CURRENT -> pageIndex
            else -> 1
        }

        return target.getOrElse(index) { "" }
    }

    fun updateSocketSubscriptionState(subscribe: Boolean, isRelease: Boolean = false) {
        // Does nothing until refreshUserTopic has created a topic.
        val userTopic = userTopicHolder ?: return
        if (subscribe) {
            SocketPushManager.getInstance().subscribeTopic(userTopic, getSubscriber())
        } else {
            SocketPushManager.getInstance().unsubscribeTopic(userTopic, getSubscriber())
            // Only a release drops the holder. A plain unsubscribe keeps it so the topic can be
            // subscribed again later.
            if (isRelease) {
                userTopicHolder = null
            }
        }
    }

    private companion object {
        /**
         *  CashOut List page size.
         */
        const val PAGE_SIZE = 10
    }
}
