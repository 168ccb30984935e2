/*
 * Holds the amount field's text, cursor index and validation hint, exposing the private fields
 * through read-only getters.
 */
package app.paybill

data class AmountUiState(
    private val amountText: String,
    val selectionIndex: Int,
    private val errorHint: AmountHint = AmountHint.BlankAmountHint
) {
    val amountDisplay: String get() = amountText
    val errorHintDisplay: AmountHint get() = errorHint
}
