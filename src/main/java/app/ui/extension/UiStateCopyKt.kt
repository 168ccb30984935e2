package app.ui.extension

import app.state3.PaymentItem

/**
 * Generic extension functions: Update isSelected/isEditing fields in PaymentItem
 *
 * @param selected New selection state, null means no change
 * @param editing New editing state, null means no change
 * @return New PaymentItem copy
 */
fun PaymentItem.withOverrides(
    selected: Boolean? = null,
    editing: Boolean? = null
): PaymentItem {
    // Each subtype has its own copy, so the branch repeats per subtype. Because the when is used
    // as an expression, every PaymentItem subtype needs a branch here. Null arguments keep the
    // current values.
    return when (this) {
        is PaymentItem.MomoChannel -> copy(
            isSelected = selected ?: isSelected,
            isEditing = editing ?: isEditing
        )
        is PaymentItem.Bank -> copy(
            isSelected = selected ?: isSelected,
            isEditing = editing ?: isEditing
        )
        is PaymentItem.BankAccount -> copy(
            isSelected = selected ?: isSelected,
            isEditing = editing ?: isEditing
        )
    }
}
