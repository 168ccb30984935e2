/*
 * The fragment calls setup first; it seeds the screen state with the code and number of a reverse
 * response, or of a default one. The fragment then forwards screen events to handleEvent. OnStart
 * and OnStop start and cancel one polling job. Clicks become ReverseAction values on a buffered
 * channel that actionFlow exposes. A subclass supplies checkReceived: Success ends polling with a
 * Verified action, while Failed sends its text to the error flow and polling goes on.
 */
package com.dorrimex.android.platform.features.newotp.channel.reverse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.common.uitext.UiText
import com.dorrimex.android.compose.ui.otp.otpselector.OtpSelection
import com.dorrimex.android.compose.ui.otp.revers.ReversEvent
import com.dorrimex.android.compose.ui.otp.revers.ReversState
import com.dorrimex.android.platform.features.newotp.util.OTPInternalData
import com.dorrimex.android.platform.features.newotp.util.OTPResponse
import com.dorrimex.android.platform.features.newotp.util.OTPResult
import com.dorrimex.android.platform.features.newotp.util.OtpData
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** What the reverse-SMS screen asks its fragment to do. */
sealed interface ReverseAction {
    data class ShowDialog(val title: String, val message: String, val buttonText: String) : ReverseAction
    data class Verified(val data: OtpData) : ReverseAction
    object OpenSupport : ReverseAction
    /**
     * Built on SendClick from the state's receiver and code.
     */
    data class OpenSms(val receiver: String, val message: String) : ReverseAction
    object Close : ReverseAction
}

/**
 * The reverse-SMS step: shows the code and number of the flow's reverse response, opens the SMS app,
 * and while the screen is started asks the flow every five seconds whether the SMS has arrived.
 */
abstract class ReverseSmsViewModel<T : OtpData> : ViewModel() {
    /**
     * Null until setup; while it is null, OnStart starts no polling.
     */
    private var otpData: T? = null
    private var internalData = OTPInternalData()
    /**
     * Kept so that OnStop and a repeated OnStart can cancel it; startPolling cancels the old job
     * before launching, so one job runs at a time.
     */
    private var pollJob: Job? = null
    private val state = MutableStateFlow(ReversState())
    /**
     * Buffered, so actions sent while nobody collects wait here; receiveAsFlow hands each one to a
     * single collector.
     */
    private val actions = Channel<ReverseAction>(Channel.BUFFERED)
    private val errors = Channel<UiText>(Channel.BUFFERED)

    val uiState: StateFlow<ReversState> = state
    val actionFlow: Flow<ReverseAction> = actions.receiveAsFlow()
    val error: Flow<UiText> = errors.receiveAsFlow()

    /** The flow's check whether the server has had the user's SMS: Success once it has, NoResult while not yet. */
    protected abstract suspend fun checkReceived(data: T, internalData: OTPInternalData): OTPResult<T>

    fun currentOtpData(): T? = otpData
    fun currentInternalData(): OTPInternalData = internalData

    @Suppress("UNCHECKED_CAST")
    fun setup(data: OtpData, internal: OTPInternalData, selection: OtpSelection) {
        otpData = data as T
        internalData = internal
        // Any other response, or none, falls back to a default Reverse.
        val reverse = internal.otpResponse as? OTPResponse.Reverse ?: OTPResponse.Reverse()
        state.value = ReversState(reverse.code, reverse.providerPhone)
    }

    fun handleEvent(event: ReversEvent) {
        when (event) {
            // A new OnStart checks at once rather than waiting out the old job's delay.
            ReversEvent.OnStart -> startPolling()
            // checking is left true here; the next OnStart sets it again.
            ReversEvent.OnStop -> pollJob?.cancel()
            ReversEvent.SendClick -> actions.trySend(ReverseAction.OpenSms(state.value.receiver, state.value.code))
            ReversEvent.SupportClick -> actions.trySend(ReverseAction.OpenSupport)
            ReversEvent.CloseClick -> actions.trySend(ReverseAction.Close)
        }
    }

    private fun startPolling() {
        val data = otpData ?: return
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            // checking stays true until a Success.
            state.value = state.value.copy(checking = true)
            while (isActive) {
                when (val result = checkReceived(data, internalData)) {
                    is OTPResult.Success -> {
                        state.value = state.value.copy(checking = false)
                        // return@launch ends the loop, so one poll yields at most one Verified.
                        actions.send(ReverseAction.Verified(result.data))
                        return@launch
                    }
                    is OTPResult.Failed -> errors.send(result.errorText)
                    // Not received yet: wait, then ask again.
                    OTPResult.NoResult -> Unit
                }
                // The wait follows each check, so if a check takes 1 s, checks start at 0, 6 and
                // 12 s.
                delay(5_000)
            }
        }
    }
}
