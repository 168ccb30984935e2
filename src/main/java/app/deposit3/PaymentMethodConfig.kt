/*
 * Holds the payment methods to offer and the subset to mark as new, and compares method sets by
 * code.
 */
package app.deposit3

import app.payment.PaymentMethod

data class PaymentMethodConfig(
    val methods: List<PaymentMethod>,
    val needShowIsNewLabelMethods: List<PaymentMethod>) {

    fun isSameMethodSet(config: PaymentMethodConfig?): Boolean {
        config ?: return false

        // Joining codes in list order makes the comparison order-sensitive, so methods [A, B] and
        // [B, A] are not the same set.
        return methods.joinToString { it.code } == config.methods.joinToString { it.code }
    }
}
