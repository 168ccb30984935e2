/*
 * Holds the state of a payment item list, covering selection and editing mode, in a StateFlow.
 * One-off user actions are sent as events on a SharedFlow. Each state change replaces the whole
 * state with a copy, and events are emitted from viewModelScope coroutines.
 */
package com.elnetia.android.payment.common.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import event.SwitchPaymentItemListEvent
import app.ui.extension.withOverrides
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.state3.PaymentItem
import app.state3.SwitchPaymentItemListState

class SwitchPaymentItemListViewModel : ViewModel() {
    private val _itemListState = MutableStateFlow(SwitchPaymentItemListState())
    val itemListState: Flow<SwitchPaymentItemListState>
        get() = _itemListState

    /**
     * Has no replay or buffer, so an event emitted while nothing is collecting is lost. With
     * collectors present, emit suspends until they receive it.
     */
    private val _events = MutableSharedFlow<SwitchPaymentItemListEvent>()
    val events: Flow<SwitchPaymentItemListEvent>
        get() = _events

    fun addNew() {
        viewModelScope.launch { _events.emit(SwitchPaymentItemListEvent.AddNew) }
    }

    /**
     * Turns off editing on the list and on every item before sending Dismiss.
     */
    fun dismiss() {
        var currState = _itemListState.value
        currState = currState.copy(
            items = currState.items.map { it.withOverrides(editing = false) },
            isEditing = false
        )
        _itemListState.value = currState

        viewModelScope.launch { _events.emit(SwitchPaymentItemListEvent.Dismiss) }
    }

    fun requestDelete(itemState: PaymentItem) {
        viewModelScope.launch {
            _events.emit(SwitchPaymentItemListEvent.RequestDelete(itemState))
        }
    }

    fun select(itemState: PaymentItem) {
        // Selecting the item that is already selected does nothing: the state does not change and
        // no Select event is sent.
        if (itemState.isSelected) return

        _itemListState.value = _itemListState.value.let { currState ->
            currState.copy(
                items = currState.items.map {
                    // For example, with ids 1, 2 and 3, selecting 2 marks only 2 as selected and
                    // clears 1 and 3.
                    it.withOverrides(selected = it.id == itemState.id)
                }
            )
        }

        viewModelScope.launch { _events.emit(SwitchPaymentItemListEvent.Select(itemState)) }
    }

    fun setItemListState(itemListState: SwitchPaymentItemListState) {
        _itemListState.value = itemListState
    }

    fun toggleSelectAll() {
        // Flips editing mode for the list and for every item together. Item selection is left
        // unchanged.
        val isEditing = !_itemListState.value.isEditing

        _itemListState.value = _itemListState.value.copy(
            isEditing = isEditing,
            items = _itemListState.value.items
                .map { it.withOverrides(editing = isEditing) }
        )
    }
}
