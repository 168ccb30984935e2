/*
 * initState stores the flow's data and fills the selector state. It does so at once from a list
 * the internal data already holds, or else after a load from OtpChannelRepo in viewModelScope. A
 * loaded list is copied into internalData, so providerInternalData hands it on, and a later
 * initState with that data needs no load. handleEvent turns each SelectorEvent into one
 * SelectorEffect on a buffered channel read through effect().
 */
package com.dorrimex.android.platform.features.newotp.otpselector

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrimex.android.compose.ui.otp.otpselector.OtpSelection
import com.dorrimex.android.compose.ui.otp.otpselector.SelectorEvent
import com.dorrimex.android.compose.ui.otp.otpselector.SelectorState
import com.dorrimex.android.platform.features.newotp.util.OTPInternalData
import com.dorrimex.android.platform.features.newotp.util.OtpData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import otp.repo.OtpChannelRepo

/** What the selector screen asks its fragment to do. */
sealed interface SelectorEffect {
    object Back : SelectorEffect
    object OpenOtpSettings : SelectorEffect
    /**
     * handleEvent always sets cancellable to true.
     */
    data class Selected(
        val selection: OtpSelection,
        val otpData: OtpData,
        val internalData: OTPInternalData,
        val cancellable: Boolean,
    ) : SelectorEffect
}

/**
 * The channel selector of a flow: loads the channels the server offers (unless the flow already
 * holds them) and hands the chosen one on with the flow's data.
 */
open class OtpSelectorViewModel<T : OtpData>(private val otpChannelRepo: OtpChannelRepo) : ViewModel() {
    /**
     * Null until initState; a Select before it sends no effect.
     */
    private var otpData: T? = null
    private var internalData = OTPInternalData()
    private val uiState = MutableStateFlow(SelectorState())
    private val effects = Channel<SelectorEffect>(Channel.BUFFERED)

    fun state(): StateFlow<SelectorState> = uiState
    fun effect(): Flow<SelectorEffect> = effects.receiveAsFlow()
    fun providerData(): T? = otpData
    fun providerInternalData(): OTPInternalData = internalData

    @Suppress("UNCHECKED_CAST")
    fun initState(data: OtpData, internal: OTPInternalData, selection: OtpSelection?) {
        otpData = data as T
        internalData = internal
        // An empty list counts as not loaded, so the load runs again.
        if (internal.otpSelectionList.isNotEmpty()) {
            uiState.value = SelectorState(internal.otpSelectionList, loading = false)
            return
        }
        viewModelScope.launch {
            // runCatching catches a throw from getOtpChannels and mapCatching one from collecting;
            // either becomes an error state with the exception's message.
            uiState.value = runCatching { otpChannelRepo.getOtpChannels() }
                .mapCatching { flow ->
                    var ids: List<String> = emptyList()
                    // Collects to the end and keeps only the last response's ids: emissions with
                    // ids a, then b and c, give b and c; null data gives none.
                    flow.collect { response -> ids = response.data?.availableOtpChannelIds.orEmpty() }
                    // Ids that fromChannelId maps to null are dropped.
                    ids.mapNotNull { OtpSelection.fromChannelId(it) }
                }
                .fold(
                    onSuccess = { list ->
                        internalData = internalData.copy(otpSelectionList = list)
                        SelectorState(list, loading = false)
                    },
                    onFailure = { SelectorState(loading = false, errorText = it.message) },
                )
        }
    }

    fun handleEvent(event: SelectorEvent) {
        val effect = when (event) {
            SelectorEvent.Back -> SelectorEffect.Back
            SelectorEvent.OpenSettings -> SelectorEffect.OpenOtpSettings
            is SelectorEvent.Select -> SelectorEffect.Selected(event.selection, otpData ?: return, internalData, true)
        }
        // trySend does not suspend, so this can run outside a coroutine.
        effects.trySend(effect)
    }
}
