package event

import app.state3.PaymentItem

/** What the payment item list asks its screen to do: add a new item, close, delete or pick one. */
sealed interface SwitchPaymentItemListEvent {
    object AddNew : SwitchPaymentItemListEvent
    object Dismiss : SwitchPaymentItemListEvent
    data class RequestDelete(val item: PaymentItem) : SwitchPaymentItemListEvent
    data class Select(val item: PaymentItem) : SwitchPaymentItemListEvent
}
