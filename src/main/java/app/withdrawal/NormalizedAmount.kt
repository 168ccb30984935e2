/*
 * Pairs an amount's display text and selection index with its BigDecimal value, and provides one
 * shared zero instance.
 */
package app.withdrawal

import java.math.BigDecimal

data class NormalizedAmount(
    val normalizedAmountText: String,
    val selectionIndex: Int,
    val amount: BigDecimal
) {

    companion object {

        val zero = NormalizedAmount("", 0, BigDecimal.ZERO)
    }
}
