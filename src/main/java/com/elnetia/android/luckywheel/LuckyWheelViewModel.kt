/*
 * Holds the lucky wheel screen state and turns use-case flows into state updates or one-off UI
 * events. State lives in a StateProperty exposed as stateFlow, and events go through the
 * sideEffects shared flow. Each loader collects its use-case flow in viewModelScope and branches
 * on Loading, Success or Failure. The order of calls matters: setLwType must come before
 * getLuckyWheelInfo, whose stored dataState supplies the luckyWheelId and ticketType that
 * getSpinResult and getTicketInfo read. The cache-file methods come by delegation to the injected
 * CacheFileStore.
 */
package com.elnetia.android.luckywheel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.util.ApiError
import com.dorrimex.android.common.util.Result
import com.elnetia.android.gp.R
import com.elnetia.model.luckywheel.LuckyWheelState
import app.wallet.StateProperty
import image.SimImageNames
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import luckywheel.CacheFileStore
import luckywheel.LuckyWheelUseCase
import mvvm.UiEvent
import app.util.ServiceLocator

class LuckyWheelViewModel(
    private val useCase: LuckyWheelUseCase,
    private val luckyWheelSoundRes: CacheFileStore
) : ViewModel(),
    CacheFileStore by luckyWheelSoundRes {

    /**
     * Only getLuckyWheelInfo reads this value, so it must be set first.
     */
    private var lwType: Int = 0
    private val stateHolder = StateProperty(LuckyWheelState())
    val stateFlow = stateHolder.stateFlow
    /**
     * Reads and writes of this property go through stateHolder, whose stateFlow is exposed above.
     */
    private var state: LuckyWheelState by stateHolder

    /**
     * There is no replay, so events emitted while nothing collects are lost. With a slow
     * collector, a sixth pending event drops the oldest, so tryEmit never suspends.
     */
    private val sideEffectFlow = MutableSharedFlow<UiEvent>(
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val sideEffects = sideEffectFlow.asSharedFlow()

    private fun showGenericError() = emitSideEffect(
        LuckyWheelUiEvent.ShowError(
            messageRes = R.string.common_feedback__something_went_wrong
        )
    )

    /**
     * ApiError codes 74106 and 74107 become unavailable states with fixed messages, and other
     * ApiErrors show the server's errMsg. Any other throwable gets the generic message plus a log
     * line. For example, bizCode 74107 emits UnavailableState with the activity-expired string.
     */
    private fun handleError(throwable: Throwable) {
        if (throwable is ApiError) {
            when (throwable.bizCode) {
                74106 -> {
                    emitSideEffect(
                        LuckyWheelUiEvent.UnavailableState(R.string.lucky_wheel__no_ticket_available)
                    )
                }

                74107 -> {
                    emitSideEffect(
                        LuckyWheelUiEvent.UnavailableState(R.string.lucky_wheel__lucky_wheel_activity_expire)
                    )
                }

                else -> {
                    emitSideEffect(
                        LuckyWheelUiEvent.ShowErrorMessage(throwable.errMsg)
                    )
                }
            }
        } else {
            showGenericError()
            Logger.instance.tag("SB_LUCKY_WHEEL").warn("Spin Error: $throwable")
        }
    }

    fun emitSideEffect(sideEffect: LuckyWheelUiEvent) {
        sideEffectFlow.tryEmit(sideEffect)
    }

    fun prefetchImages() {
        // Calls the image service once per LuckyWheelColor path, then once more for the wheel
        // image.
        LuckyWheelColor.values().forEach { wheelColor ->
            ServiceLocator.getImageService().fetchImage(wheelColor.path, null)
        }
        ServiceLocator.getImageService().fetchImage(SimImageNames.LUCKY_WHEEL_IMAGE, null)

    }

    /**
     * Each call starts a new collection, so repeated calls run concurrent collectors that all
     * write state.
     */
    fun getLuckyWheelInfo() {
        useCase.getLuckyWheelInfo(lwType)
            .onEach { result ->
                when (result) {
                    is Result.Loading -> {
                        // Clearing isError lets a retry hide the previous failure, while the old
                        // dataState stays shown.
                        state = state.copy(isLoading = true, isError = false)
                    }

                    is Result.Success -> {
                        state = state.copy(
                            dataState = result.data,
                            isLoading = false,
                            isError = false
                        )
                    }

                    is Result.Failure -> {
                        // Only the flags change, so dataState from an earlier success survives.
                        state = state.copy(isLoading = false, isError = true)
                        Logger.instance.tag("SB_LUCKY_WHEEL").warn("Lucky Wheel Error: ${result.throwable}")
                    }
                }
            }.launchIn(viewModelScope)
    }

    fun getSpinResult() {
        // The id is read when the call is made; before any success it is the default from
        // LuckyWheelState().
        useCase.getSpinResult(state.dataState.luckyWheelId).onEach { result ->
            when (result) {
                is Result.Success -> {
                    val spinResult = result.data

                    // The spin result is sent only as an event and leaves the ticket count
                    // unchanged; decrementTicketNum handles that separately.
                    emitSideEffect(
                        LuckyWheelUiEvent.SpinSuccess(
                            spinResult.colorName,
                            spinResult.prizeAmount
                        )
                    )
                }

                is Result.Failure -> {
                    handleError(result.throwable)
                }

                Result.Loading -> {
                    Logger.instance.tag("SB_LUCKY_WHEEL").warn("Spin Loading...")
                }
            }
        }.launchIn(viewModelScope)
    }

    fun getTicketInfo() {
        useCase.getTicketInfo(state.dataState.ticketType)
            .onEach { result ->
                when (result) {
                    is Result.Success -> {
                        // hasTicketAvailable is derived from the server count: ticketNum 3 gives
                        // true and 0 gives false.
                        state = state.copy(
                            dataState = state.dataState.copy(
                                hasAvailableActivity = result.data.hasAvailableActivity,
                                ticketType = result.data.type,
                                userTicketCount = result.data.ticketNum,
                                hasTicketAvailable = result.data.ticketNum > 0
                            )
                        )
                    }

                    is Result.Failure -> {
                        // Unlike a failure in getLuckyWheelInfo, this leaves isError untouched and
                        // only emits an event.
                        showGenericError()
                        Logger.instance.tag("SB_LUCKY_WHEEL")
                            .warn("Get Ticket Info Error: ${result.throwable}")
                    }

                    Result.Loading -> {
                        Logger.instance.tag("SB_LUCKY_WHEEL")
                            .warn("Get Ticket Info Loading...")
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Returns the cached count without fetching.
     */
    fun getTicketNum() = state.dataState.userTicketCount

    fun setLwType(type: Int) {
        lwType = type
    }

    /**
     * For example, a count of 3 becomes 2 while hasTicketAvailable turns false, and it stays false
     * until getTicketInfo recomputes it from the server count.
     */
    fun decrementTicketNum() {
        state = state.copy(
            dataState = state.dataState.copy(
                userTicketCount = state.dataState.userTicketCount - 1,
                hasTicketAvailable = false
            )
        )
    }

    companion object
}
