/*
 * Runs the confirm step of a gift grab and exposes it as a state flow plus one-shot confirm
 * actions. start must come first: it stores the tournament and event ids and the parent
 * JalnoRexViewModel, and shows the offered amount in a GrabScreen. A Grab event then calls the
 * repository and maps each result into screen state. Cancel and Accept do nothing but emit their
 * matching ConfirmAction.
 */
package com.elnetia.plugin.lgg.confirm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.button.ButtonState
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.plugin.elmelio.data.JalnoRexGiftValue
import com.elnetia.plugin.elmelio.data.JalnoRexResult
import com.elnetia.plugin.elmelio.viewmodel.JalnoRexViewModel
import app.wallet.StateProperty
import jalnorex.JalnoRexEvent
import app.jalnorex.ui.GrabScreenState
import app.jalnorex.ui.GrabScreenState.GrabFailure
import app.jalnorex.ui.GrabScreenState.GrabLoading
import app.jalnorex.ui.GrabScreenState.GrabScreen
import app.jalnorex.ui.GrabScreenState.GrabSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.boost.JalnoRexRepository
import response.consumeValue
import util.unwrapData
import flow.util.SingleEventSharedFlow
import app.util.AmountFormatter

class JalnoRexConfirmViewModel(
    private val jalnoRexRepo: JalnoRexRepository
) : ViewModel() {

    /**
     * Parent that is told when a grab succeeds or finishes; while null, those notifications are
     * skipped.
     */
    private var viewModel: JalnoRexViewModel? = null
    private var tournamentId: String = ""
    private var eventId: String = ""

    /**
     * Reads and writes through the delegated state property below reach uiState.
     */
    private val stateHolder = StateProperty<GrabScreenState>(initialValue = GrabScreen())
    private var state by stateHolder
    private val eventChannel = SingleEventSharedFlow<ConfirmAction>()

    val uiState: StateFlow<GrabScreenState> = stateHolder.stateFlow
    val events: Flow<ConfirmAction> = eventChannel

    /**
     * Each call starts a new collection in viewModelScope, tied to the ids stored by start.
     */
    private fun jalnoRex() {
        jalnoRexRepo.grabGift(tournamentId, eventId)
            .map { unwrapData(it).also { result -> consumeValue(result.resultCode) } }
            .asResult()
            .onEach {
                // only update the state if it is in default state
                val currentState = state as? GrabScreen ?: return@onEach
                // Loading only switches the grab button to its loading look and keeps the amount
                // shown. Success goes through toState, and any failure becomes GrabFailure.
                state = when (it) {
                    is Result.Loading ->
                        currentState.copy(grabButtonState = ButtonState.LOADING)

                    is Result.Success ->
                        it.data.toState()

                    is Result.Failure ->
                        GrabFailure
                }
                // This runs only after the GrabScreen guard has passed. So on success the parent
                // gets onGrabSucceeded, from toState, before onGrabFinished.
                if (it !is Result.Loading) {
                    viewModel?.onGrabFinished()
                }
            }.launchIn(viewModelScope)
    }

    fun onEvent(event: JalnoRexEvent) {
        when (event) {
            is JalnoRexEvent.Grab -> jalnoRex()
            is JalnoRexEvent.Cancel -> eventChannel.tryEmit(ConfirmAction.ConfirmCancel.instance)
            is JalnoRexEvent.Accept -> eventChannel.tryEmit(ConfirmAction.ConfirmAccept.instance)
        }
    }

    /**
     * Only the result code decides the next screen. 10 becomes GrabSuccess with the formatted
     * amount, 30 becomes GrabLoading, and any other code becomes GrabFailure.
     */
    private fun JalnoRexResult.toState(): GrabScreenState =
        when (this.resultCode) {
            10 -> {
                viewModel?.onGrabSucceeded()

                GrabSuccess(
                    giftValueString = AmountFormatter.format(this.amount),
                    currency = this.currency
                )
            }

            30 -> GrabLoading
            else -> GrabFailure
        }

    /**
     * Calling start again replaces the stored ids and parent, and resets the screen to a fresh
     * GrabScreen.
     */
    fun start(
        tournamentId: String,
        eventId: String,
        giftValue: JalnoRexGiftValue,
        jalnoRexViewModel: JalnoRexViewModel
    ) {
        this.tournamentId = tournamentId
        this.eventId = eventId
        this.viewModel = jalnoRexViewModel

        state = GrabScreen(
            giftValueString = AmountFormatter.format(giftValue.amount),
            currency = giftValue.currency,
            blockedCashOut = giftValue.blockedCashOut
        )
    }

    companion object
}
