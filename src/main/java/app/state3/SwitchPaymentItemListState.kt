/*
 * Immutable snapshot of payment items plus loading, editable and editing flags; the defaults give
 * an empty, idle list.
 */
package app.state3

data class SwitchPaymentItemListState(
    val items: List<PaymentItem> = emptyList(),
    val isLoading: Boolean = false,
    val isEditable: Boolean = false,
    val isEditing: Boolean = false
)
