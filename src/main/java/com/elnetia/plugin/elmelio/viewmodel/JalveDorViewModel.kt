/*
 * Backs the simulated-game screens: placing a bet, creating a sim ticket, paging through the
 * user's games, building list items for ticket details and results, and reading an intro-dialog
 * preference and two feature flags. Rx calls from the repository and API service go through the
 * main-scheduler helper and are registered with addDisposable, while flows are launched in
 * viewModelScope. Results go into private mutable LiveData exposed through read-only properties,
 * mostly wrapped as Loading, Success or Failure. Paging state is shared: getMyGames resets it
 * before getMyGamesMore continues from the stored offset, and mapGamesToItems carries
 * lastCreateTime across calls, so pages should be mapped in the order they were fetched.
 */
package com.elnetia.plugin.elmelio.viewmodel

import adapter.ItemList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.SimApiService
import base.BaseViewModel
import com.dorrimex.android.common.util.Resource
import com.elnetia.android.data.BaseResponse
import com.elnetia.extensions.subscribeAndObserveOnMain
import com.elnetia.model.commonconfigs.CommonConfigsAppId
import com.elnetia.model.commonconfigs.CommonConfigsNamespace
import com.elnetia.model.commonconfigs.CommonConfigsParameter
import com.elnetia.plugin.elmelio.data.OrderWithFailUpdate
import com.elnetia.plugin.elmelio.data.sim.SimMyGame
import com.elnetia.plugin.elmelio.data.sim.SimMyGameWrapper
import com.elnetia.plugin.elmelio.data.sim.SimScoreTicket
import com.elnetia.plugin.elmelio.data.sim.SimTicketStatus
import commonconfigs.CommonConfigsApi
import app.datastore.PreferenceDataStore
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.model.LostBodyItem
import app.model.LostHeaderItem
import app.model.SimulateMyGamesLostItem
import app.model.SimulateMyGamesWonItem
import app.model.TicketHistoryItem
import app.model.WonBodyItem
import app.model.WonHeaderItem
import app.bvn.state.SingleLiveEvent
import logging.Logger
import app.specifier.SimTicketUtils
import app.settings2.PrefKey
import app.elmelio.repo.ElmeLioRepo
import retrofit2.HttpException
import state.Result
import app.jalvedor.usecase.BooleanFlowUseCase
import app.util.DateUtils2

/**
 * Each dependency serves a fixed set of methods: repo handles bets, games and tickets, apiService
 * only ticket creation, dataStore only the intro-dialog flag, and the two use cases only the two
 * feature flags.
 */
class JalveDorViewModel(
    private val repo: ElmeLioRepo,
    private val apiService: SimApiService,
    private val dataStore: PreferenceDataStore,
    private val commonConfigsUseCase: CommonConfigsApi,
    private val isQuaroTiaEnabledUseCase: BooleanFlowUseCase
) : BaseViewModel() {

    /**
     * Holds null after a failed bet, so observers must treat null as the failure case rather than
     * expect a Failure wrapper.
     */
    private val _placeBetResult: MutableLiveData<BaseResponse<OrderWithFailUpdate>?> =
        MutableLiveData()
    val placeBetResultLiveData: LiveData<BaseResponse<OrderWithFailUpdate>?> = _placeBetResult

    /**
     * Receives the stored show-dialog flag from shouldShowSimulateIntroDialog.
     */
    private val _simulateIntroEventFlow: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
    val simulateIntroEventFlow: SingleLiveEvent<Boolean> = _simulateIntroEventFlow

    /**
     * Holds the first page of games; its Loading value also serves as the re-entry guard in
     * getMyGames.
     */
    private val _createSimResult: MutableLiveData<Result<List<SimMyGame>>> =
        MutableLiveData()
    val myGamesLiveData: LiveData<Result<List<SimMyGame>>> = _createSimResult

    /**
     * Later pages go into this separate LiveData so the first-page value is not overwritten.
     */
    private val _fetchMoreSimResult: MutableLiveData<Result<List<SimMyGame>>> =
        MutableLiveData()
    val myGamesMoreLiveData: LiveData<Result<List<SimMyGame>>> = _fetchMoreSimResult

    private val _ticketDetails: MutableLiveData<Result<ItemList>> =
        MutableLiveData()
    val ticketDetails: LiveData<Result<ItemList>> = _ticketDetails

    private val _simTicketStatus = MutableLiveData<Result<SimTicketStatus>>()
    val simTicketStatus: LiveData<Result<SimTicketStatus>> = _simTicketStatus

    private val _simTicketResult = MutableLiveData<Result<List<SimScoreTicket>>>()
    val simTicketResult: LiveData<Result<List<SimScoreTicket>>> = _simTicketResult

    /**
     * Starts false, so observers see the feature as off until the flow emits.
     */
    private val _isQuaroTiaEnabledLiveData = MutableLiveData<Boolean>(false)
    val quaroTiaEnabledLiveData: LiveData<Boolean> = _isQuaroTiaEnabledLiveData

    /**
     * Starts false and changes only when the remote config yields a parseable boolean.
     */
    private val _simObreNorReleasedLiveData = MutableLiveData<Boolean>(false)
    val simObreNorReleasedLiveData: LiveData<Boolean> = _simObreNorReleasedLiveData
    /**
     * Create time of the last game flagged as the first of its day in mapGamesToItems; 0 means no
     * game has been flagged yet.
     */
    private var lastCreateTime = 0L
    /**
     * Offset passed to fetchMyGames, not a page index; it grows by 10 after each response that
     * reports more games.
     */
    private var pageNumber = 0
    private var hasMorePage = false
    private var isPageLoading = false

    /**
     * These accessors let the screen read and override the paging state; the fetch methods also
     * call setLoading themselves around each request.
     */
    fun setHasMoreGames(has: Boolean) {
        hasMorePage = has
    }

    fun setLoading(isLoading: Boolean) {
        isPageLoading = isLoading
    }

    fun setPageNumber(pageNum: Int) {
        pageNumber = pageNum
    }

    fun getPageNumber(): Int {
        return pageNumber
    }

    fun getHasMoreGames(): Boolean {
        return hasMorePage
    }

    fun isLoading(): Boolean {
        return isPageLoading
    }

    /**
     * Uses postValue, so the result is delivered to observers asynchronously on the main thread.
     */
    fun placeBet(jsonString: String) {
        addDisposable(
            repo.placeBet(jsonString)
                .subscribeAndObserveOnMain(mainScheduler())
                .subscribe({ result ->
                    _placeBetResult.postValue(result)
                }, {
                    // The error is logged and replaced by null rather than a Failure.
                    Logger.tag("SB_BET_SLIP")
                        .error(it, "failed to parse place bet result")
                    _placeBetResult.postValue(null)
                })
        )
    }

    /**
     * Returns the disposable and also registers it with addDisposable, so the caller may dispose
     * it early while the view model still clears it on teardown.
     */
    fun createSimTicket(body: String): Disposable {
        return apiService.createSimTicket(body).subscribeAndObserveOnMain(mainScheduler())
            .doOnSubscribe {
                // Loading is published as soon as the request is subscribed, before any response.
                _simTicketStatus.value = Result.Loading
            }
            .subscribeWith(object : DisposableSingleObserver<SimTicketStatus>() {
                override fun onSuccess(data: SimTicketStatus) {
                    _simTicketStatus.value = Result.Success(data)
                }

                override fun onError(e: Throwable) {
                    // For an HTTP error, the server's error body text becomes the message of a new
                    // Exception; if there is no response or no body, the original HttpException is
                    // passed on.
                    if (e is HttpException) {
                        val errorMessage = e.response()?.errorBody()?.string()
                        if (errorMessage != null) {
                            val exception = Exception(errorMessage)
                            _simTicketStatus.value = Result.Failure(exception)
                        } else {
                            _simTicketStatus.value = Result.Failure(e)
                        }
                    } else {
                        _simTicketStatus.value = Result.Failure(e)
                    }
                }
            })
            .let {
                addDisposable(it)
            }
    }

    /**
     * Skips the call while a first-page load is in progress, otherwise resets all paging state so
     * the list restarts at offset 0.
     */
    fun getMyGames() {
        if (_createSimResult.value == Result.Loading) {
            return
        }
        // Resetting lastCreateTime makes the first game of the new list start a day group again.
        lastCreateTime = 0L
        pageNumber = 0
        hasMorePage = false
        isPageLoading = false
        addDisposable(
            repo.fetchMyGames(0)
                .subscribeAndObserveOnMain(mainScheduler())
                .map {
                    // Keeps only the games and the total count reported by the server.
                    Pair(it.data, it.total)
                }
                .doOnSubscribe { disposable: Disposable ->
                    _createSimResult.value = Result.Loading
                    // The loading flag is set on subscribe and cleared on both the success and the
                    // error path.
                    setLoading(true)
                }
                .subscribe({ pair ->
                    setLoading(false)
                    // A null data list publishes no Success value.
                    pair.first?.let {
                        _createSimResult.value = Result.Success(it)
                    }
                    // pageNumber acts as an offset that steps by 10. For example, with a total of
                    // 25 and offset 0 the offset becomes 10; once the total is at or below the
                    // offset, only the more-games flag is cleared and the offset stays put.
                    pair.second?.let {
                        if (it <= pageNumber) {
                            setHasMoreGames(false)
                        } else {
                            setHasMoreGames(true)
                            setPageNumber(pageNumber + 10)
                        }
                    } ?: run {
                        // A missing total is treated as there being no more games.
                        setHasMoreGames(false)
                    }

                }, {
                    setLoading(false)
                    // The loading flag was already cleared, so a later retry is not blocked by
                    // setLoading.
                    _createSimResult.value = Result.Failure(it)
                })
        )
    }

    /**
     * Continues from the stored offset with the same advance rule as getMyGames; for example, with
     * a total of 25, the offset moves 10 to 20 to 30, and the fetch at 30 clears the more-games
     * flag because 25 is at most 30.
     */
    fun getMyGamesMore() {
        addDisposable(
            repo.fetchMyGames(pageNumber)
                .subscribeAndObserveOnMain(mainScheduler())
                .map {
                    Pair(it.data, it.total)
                }
                .doOnSubscribe { disposable: Disposable ->
                    _fetchMoreSimResult.value = Result.Loading
                    setLoading(true)
                }
                .subscribe({ pair ->
                    setLoading(false)
                    pair.first?.let {
                        _fetchMoreSimResult.value = Result.Success(it)
                    }
                    pair.second?.let {
                        if (it <= pageNumber) {
                            setHasMoreGames(false)
                        } else {
                            setHasMoreGames(true)
                            setPageNumber(pageNumber + 10)
                        }
                    } ?: run {
                        setHasMoreGames(false)
                    }

                }, {
                    setLoading(false)
                    _fetchMoreSimResult.value = Result.Failure(it)
                })
        )
    }

    /**
     * Wraps each game as a won or a lost item, tagging the first game of each day using the
     * lastCreateTime carried over from earlier calls.
     */
    fun mapGamesToItems(list: List<SimMyGame>): ItemList {
        val items = ItemList()
        list.map {
            // A game with no bets counts as won; otherwise it is won only if every bet hit, and a
            // bet whose hit is null throws at the non-null assertion.
            val isWon = if (it.bets.isNullOrEmpty()) {
                true
            } else {
                !it.bets.any {
                    !it.hit!!
                }
            }
            // Only the first game of each day is flagged.
            val firstTime = if (DateUtils2.isSameDay(
                    lastCreateTime,
                    it.createTime ?: 0L
                )
            ) false else {
                // A null createTime is treated as 0; for create times on day A, day A again and
                // day B, the flags come out as true, false and true.
                lastCreateTime = it.createTime ?: 0L
                true
            }
            // wholeTicket always equals isWon here, so won items carry true and lost items carry
            // false.
            if (isWon) {
                SimulateMyGamesWonItem(
                    SimMyGameWrapper(
                        game = it,
                        firstTime = firstTime,
                        wholeTicket = isWon
                    )
                )
            } else {
                SimulateMyGamesLostItem(
                    SimMyGameWrapper(
                        game = it,
                        firstTime = firstTime,
                        wholeTicket = isWon
                    )
                )
            }
        }.forEach {
            items.add(it)
        }
        return items
    }

    /**
     * Converts each returned ticket with SimTicketUtils before the scheduler helper; unlike the
     * other fetches, no Loading state is published, since doOnSubscribe is empty.
     */
    fun getSimTicketResult(roundId: String) {
        addDisposable(
            repo.fetchSimTicketResult(roundId)
                .map {
                    val tickets = arrayListOf<SimScoreTicket>()
                    it.forEach {
                        val scoreTicket = SimTicketUtils.mapToLiveScoreItems(it)
                        tickets.add(scoreTicket)
                    }
                    tickets
                }
                .subscribeAndObserveOnMain(mainScheduler())
                .doOnSubscribe {
                }
                .subscribe({ tickets ->
                    _simTicketResult.value = Result.Success(tickets)
                }, {
                    _simTicketResult.value = Result.Failure(it)
                }))
    }

    /**
     * Builds the detail list in a fixed order: one header, then one body item per matched bet
     * selection, then a history footer.
     */
    fun getTicketDetails(ticketId: String) {
        addDisposable(
            repo.fetchTicketDetails(ticketId)
                .subscribeAndObserveOnMain(mainScheduler())
                .map { response ->
                    val list = ItemList()
                    // The header counts as won when bets is null or every bet hit; an empty bets
                    // list also counts as won, because all is true on an empty list.
                    list.add(
                        if (response.bets?.all { it.hit == true } ?: true) {
                            WonHeaderItem(
                                SimMyGameWrapper(
                                    game = response,
                                    wholeTicket = true
                                )
                            )
                        } else {
                            LostHeaderItem(
                                SimMyGameWrapper(
                                    game = response,
                                    wholeTicket = false
                                )
                            )
                        }
                    )
                    // One body item per selected outcome found in the game's events.
                    response.bets?.forEach { bet ->
                        bet.betDetails?.forEachIndexed { index, betDetail ->
                            response.events?.forEach { simEvent ->
                                simEvent.markets?.forEach { simMarket ->
                                    simMarket.outcomes?.firstOrNull {
                                        // A selection matches only when both the outcome id and
                                        // the event id agree, and only the first matching outcome
                                        // in each market is taken.
                                        it.outcomeId == betDetail.outcomeId && betDetail.eventId == simEvent.eventId
                                    }?.let {
                                        list.add(
                                            if (it.hit) {
                                                // The third argument marks the last selection of a
                                                // bet; with three details, only index 2 gives true,
                                                // because the size equals index plus 1.
                                                WonBodyItem(
                                                    simEvent, betDetail.outcomeId ?: "",
                                                    bet.betDetails?.size == index + 1,
                                                    bet.betId ?: ""
                                                )
                                            } else {
                                                LostBodyItem(
                                                    simEvent, betDetail.outcomeId ?: "",
                                                    bet.betDetails?.size == index + 1,
                                                    bet.betId ?: ""
                                                )
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // The footer is always added, with an empty ticket number when the response
                    // has none.
                    list.add(
                        TicketHistoryItem(
                            response.ticketNumber ?: ""
                        )
                    )
                    list
                }
                .doOnSubscribe {
                    // Loading is published on subscribe, before the mapping runs.
                    _ticketDetails.value = Result.Loading
                }
                .subscribe({ simTicketItems ->
                    _ticketDetails.value = Result.Success(simTicketItems)
                }, { throwable ->
                    _ticketDetails.value = Result.Failure(throwable)
                }))
    }

    /**
     * Defaults to true, so the dialog is offered until the user opts out.
     */
    fun shouldShowSimulateIntroDialog() {
        viewModelScope.launch {
            _simulateIntroEventFlow.value = dataStore.getBoolean(
                PrefKey.SHOW_SIMULATE_DIALOG.value, true
            )
        }
    }

    /**
     * Stores the inverse of the checkbox: checking it saves false, which hides the dialog on later
     * reads.
     */
    fun skipSimulateIntroDlg(isChecked: Boolean) {
        viewModelScope.launch {
            dataStore.putBoolean(PrefKey.SHOW_SIMULATE_DIALOG.value, !isChecked)
        }
    }

    /**
     * Each call starts another collector in viewModelScope; after an error the catch only logs,
     * and this flow publishes no more values.
     */
    fun checkIfQuaroTiaEnabled() {
        isQuaroTiaEnabledUseCase.observeEnabled()
            .onEach { isQuaroTiaEnabled ->
                _isQuaroTiaEnabledLiveData.value = isQuaroTiaEnabled
            }
            .catch {
                Logger.log("Related Bets Enabled Error: $it")
            }
            .launchIn(viewModelScope)
    }

    /**
     * Reads one remote boolean flag, forwarding Loading and Failure unchanged but acting only on
     * Success values.
     */
    fun checkSimObreNorReleased() {
        val configsParameter = CommonConfigsParameter(
            CommonConfigsAppId.COMMON,
            CommonConfigsNamespace.CONFIG,
            "android_sim_obrenor_released",
        )
        val configsResult = commonConfigsUseCase.fetchCommonConfigsResult(listOf(configsParameter))

        configsResult.map { value ->
            when (value) {
                is Resource.Success -> {
                    val configResponse = value.data.getResponse(configsParameter)
                    // A configValue of any other type, or a string that is not exactly true or
                    // false, gives null.
                    val configValue = configResponse?.configValue
                    // Accepts a boolean value or its strict string form.
                    val isChecked = when (configValue) {
                        is Boolean -> configValue
                        is String -> configValue.toBooleanStrictOrNull()
                        else -> null
                    }

                    Resource.Success(isChecked)
                }

                is Resource.Loading -> Resource.Loading
                is Resource.Failure -> Resource.Failure(value.throwable)
            }
        }.onEach { result ->
            when (result) {
                is Resource.Success -> {
                    // A null result leaves the LiveData at its current value rather than resetting
                    // it to false.
                    result.data?.let { isSimObreNorReleased ->
                        _simObreNorReleasedLiveData.value = isSimObreNorReleased
                    }
                }

                else -> Unit
            }
        }
            .catch {
                // Only exceptions thrown by the flow reach this catch; a Resource.Failure value
                // passes through onEach and is ignored.
                Logger.log("BO Config Error: $it")
            }
            .launchIn(viewModelScope)
    }

    companion object
}
