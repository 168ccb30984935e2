/*
 * Holds state and one-off events for a withdrawal confirmation screen: the current confirmation, a
 * UI state marker, and confirm and dismiss click events. Setters write MutableStateFlows, which
 * the getters expose only as read-only Flow, so collectors get the latest value. Clicks emit into
 * event flows from viewModelScope.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.country.CountryInfo
import app.state2.StateMarker
import model.Confirmation
import flow.util.SingleEventSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class WithdrawConfirmViewModel(private val countryManager: CountryInfo) : ViewModel() {
    /* confirmation */

    fun getConfirmations() = confirmations

    /**
     * Starts as null until setConfirmation runs; a new value equal to the current one is not
     * re-emitted.
     */
    private val confirmationState = MutableStateFlow<Confirmation?>(null)

    fun setConfirmation(confirmation: Confirmation) {
        confirmationState.value = confirmation
    }

    private val confirmations: Flow<Confirmation?> = confirmationState

    /* ui state */
    fun getCountryCode() = countryManager.getCurrencyCode()

    fun getUiState() = uiStates

    fun setUiState(confirmUiState: StateMarker) {
        uiState.value = confirmUiState
    }

    /**
     * Starts at FirstMarker.INSTANCE before any setUiState call.
     */
    private val uiState = MutableStateFlow<StateMarker>(StateMarker.FirstMarker.INSTANCE)

    private val uiStates: Flow<StateMarker> = uiState

    /* user click event */
    fun confirmClick() {
        // emit suspends, so it runs in viewModelScope and is cancelled along with the view model.
        viewModelScope.launch {
            confirmEvents.emit(Unit)
        }
    }

    fun dismiss() {
        viewModelScope.launch {
            dismissEvents.emit(Unit)
        }
    }

    fun getConfirmEvents() = confirmEventFlow

    private val confirmEvents = SingleEventSharedFlow<Unit>()

    private val confirmEventFlow: Flow<Unit> = confirmEvents

    fun getDismissEvents() = dismissEventFlow

    private val dismissEvents = SingleEventSharedFlow<Unit>()

    private val dismissEventFlow: Flow<Unit> = dismissEvents
}
