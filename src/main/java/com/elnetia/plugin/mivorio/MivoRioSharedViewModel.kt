/*
 * Keeps state for a MivoRio view: an open-bet count loaded as a coroutine flow, booking-code loads
 * done with RxJava, and three plain event streams. fetchMivoRioCount fills countData, and
 * setTotalNum can replace its count with a list total either before or after the first load.
 * loadBookCode rebuilds the JalvedorSettings selections from a booking response and reports its
 * progress through result, which resetResult puts back to idle. Each trigger posts a fresh Any(),
 * so every call counts as a new event to observers.
 */
package com.elnetia.plugin.mivorio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.jalvedor.count.MivoRioCounts
import app.jalvedor.JalvedorSettings
import booking.BookingRepository
import com.elnetia.extensions.subscribeAndObserveOnMain
import io.reactivex.observers.DisposableSingleObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import mivorio.MivoRioCountRepository
import app.util3.Result
import app.util3.unwrapData
import io.reactivex.schedulers.Schedulers
import viewmodel.BaseViewModel

class MivoRioSharedViewModel(
    private val bookCodeUseCase: BookingRepository,
    private val mivoRioCountUseCase: MivoRioCountRepository,
) : BaseViewModel() {

    private val countData = MutableLiveData<MivoRioCounts>()
    val count: LiveData<MivoRioCounts> = countData
    val loadingState = MutableLiveData<Boolean>()
    val successState = MutableLiveData<Boolean>()
    val countValue = MutableLiveData<Int>()

    private var countJob: Job? = null

    private val refreshTrigger = MutableLiveData<Any>()
    val refreshEvents: LiveData<Any> = refreshTrigger

    /**
     * Each request method fires the stream held by the trigger it sets, not the stream its name
     * matches: requestReset fires refreshEvents, requestClear fires resetEvents and requestRefresh
     * fires clearEvents.
     */
    fun requestReset() {
        refreshTrigger.value = Any()
    }

    private val resetTrigger = MutableLiveData<Any>()
    val resetEvents: LiveData<Any> = resetTrigger

    fun requestClear() {
        resetTrigger.value = Any()
    }

    private val clearTrigger = MutableLiveData<Any>()
    val clearEvents: LiveData<Any> = clearTrigger

    fun requestRefresh() {
        clearTrigger.value = Any()
    }

    var selectedId = ""

    /** The flags the cash-out relay last picked its page by. */
    var relayInfo: cashout.CashOutConfigs? = null

    private val resultData = MutableLiveData<Result>()
    val result: LiveData<Result> = resultData

    fun resetResult() {
        resultData.value = Result.ImageStateIdle
    }

    /** The list's own total: the count's answer shows it over its own totalNum (every open bet). */
    private var listTotal: Int? = null

    /**
     * The stored total also applies to every later emission of the count flow, not only to the
     * value shown now.
     */
    fun setTotalNum(num: Int) {
        listTotal = num
        // Shown once a first count has loaded.
        val value = countData.value ?: return
        countData.value = value.copy(mivoRioCount = num)
    }

    fun fetchMivoRioCount(accountId: String?) {
        // While an earlier fetch job is still running, a new call is dropped, even when it passes
        // a different accountId.
        if (countJob?.run { isActive && !isCancelled } == true) return
        countJob = mivoRioCountUseCase.fetchCount(accountId)
            .map {
                it.unwrapData().run {
                    MivoRioCounts(totalNum, totalNumByEventId)
                }
            }
            .onEach {
                // A list total, once set, takes priority over the fetched total: with listTotal 5
                // and a fetched totalNum of 12, the shown count is 5, while totalNumByEventId
                // still comes from the fetch.
                countData.value = it.copy(mivoRioCount = listTotal ?: it.mivoRioCount)
            }
            .catch {
                // The error is only logged, so countData keeps its last value, and the finished
                // job lets the next fetch call start.
                timber.log.Timber.tag("SB_OPEN_BET").d("fetch Open Bet count failed")
            }
            .launchIn(viewModelScope)
    }

    fun loadBookCode(code: String) {
        val disposable = bookCodeUseCase.fetchBooking(code)
            .subscribeAndObserveOnMain(Schedulers.io())
            .doOnSubscribe {
                resultData.value = Result.ImageStateLoading
            }
            .map { response ->
                if (response.isSuccessful && response.hasData()) {
                    // The existing jalvedor is emptied only for a successful response with data, so
                    // a failed load keeps it.
                    JalvedorSettings.clearSelections()
                    response.data.outcomes.forEach { event ->
                        event.markets?.forEach { market ->
                            val outcomes = market.outcomes
                            // Markets with a null outcome list or with status 3 add no selections.
                            if (outcomes != null && market.status != 3) {
                                // add outcomes of the market until the slip refuses one
                                for (outcome in outcomes) {
                                    // Stops this market at the first outcome the slip does not
                                    // take; later markets are still processed.
                                    if (!JalvedorSettings.addSelection(event, market, outcome, true)) break
                                }
                            }
                        }
                    }
                    // This is true for any successful response that has data, even when the slip
                    // took no outcome.
                    return@map true
                }
                // An unsuccessful response or one with no data ends as Idle rather than Failure.
                return@map false
            }
            .subscribeWith(object : DisposableSingleObserver<Boolean>() {

                override fun onSuccess(hasEnableEvent: Boolean) {
                    if (hasEnableEvent) {
                        resultData.value = Result.ImageStateSuccess
                    } else {
                        resultData.value = Result.ImageStateIdle
                    }
                }

                override fun onError(e: Throwable) {
                    // An error from the request or from the map step, such as one thrown while
                    // adding selections, lands here.
                    resultData.value = Result.Failure(e)
                }
            })
        addDisposable(disposable)
    }
}
