/*
 * Models the rows of a payment-method list as a sealed interface. Its three data-class variants
 * each carry an id plus selection and editing flags, so a `when` over PaymentItem can be
 * exhaustive.
 */
package app.state3

sealed interface PaymentItem {
    /**
     * Typed Any, so matching items by id depends on the equals of whatever object is stored.
     */
    val id: Any
    val isSelected: Boolean
    val isEditing: Boolean

    data class Bank(
        override val id: Any,
        val bankName: String?,
        val bankIconUrl: String?,
        override val isSelected: Boolean = false,
        override val isEditing: Boolean = false
    ) : PaymentItem

    data class BankAccount(
        override val id: Any,
        val bankName: String?,
        val bankIconUrl: String?,
        val bankAccountNumber: String?,
        override val isSelected: Boolean = false,
        override val isEditing: Boolean = false
    ) : PaymentItem

    data class MomoChannel(
        override val id: Any,
        val channelDisplayName: String?,
        val channelIconUrl: String?,
        override val isSelected: Boolean = false,
        override val isEditing: Boolean = false
    ) : PaymentItem
}
