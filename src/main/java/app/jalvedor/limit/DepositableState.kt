/*
 * Sealed set of deposit states, where the over-max and under-min cases carry the limit amount they
 * refer to.
 */
package app.jalvedor.limit

import java.math.BigDecimal

sealed interface DepositableState {
    object Unknown : DepositableState
    data class OverMax(val maxAmount: BigDecimal) : DepositableState
    data class UnderMin(val minAmount: BigDecimal) : DepositableState
    object Closed : DepositableState
    object Empty : DepositableState
}
