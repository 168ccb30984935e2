package viewmodel

import androidx.lifecycle.ViewModel
import event.ConfirmResult
import jn.DepositConfirmEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import v9.TradingState

/**
 * The deposit page's own view model, shared with its confirm-completed dialog: the user's answer to
 * "did you complete the payment?", the dialog's busy overlay and its dismissal.
 */
class DepositViewModel : ViewModel() {

    private val results = MutableSharedFlow<ConfirmResult>(extraBufferCapacity = 1)
    private val dismiss = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val state = MutableStateFlow(TradingState.Hidden)

    var lastError: Throwable? = null
        private set

    fun confirmResults(): Flow<ConfirmResult> = results

    fun tradingState(): Flow<TradingState> = state

    fun dismissEvents(): Flow<Unit> = dismiss

    fun onEvent(event: DepositConfirmEvent) {
        when (event) {
            // The overlay stays until the page has checked the payment (reset or showError).
            DepositConfirmEvent.Confirm -> state.value = TradingState.Shown
            else -> dismiss.tryEmit(Unit)
        }
        results.tryEmit(event.result)
    }

    fun reset() {
        state.value = TradingState.Hidden
        dismiss.tryEmit(Unit)
    }

    fun showError(error: Throwable) {
        lastError = error
        state.value = TradingState.Hidden
    }
}
