package app.choice.marker

import app.state3.PaymentItem

/** A tap in the payment item list: the row (choose the item) or its delete button. */
sealed interface ItemEvent {
    val item: PaymentItem

    data class Select(override val item: PaymentItem) : ItemEvent
    data class Delete(override val item: PaymentItem) : ItemEvent
}
