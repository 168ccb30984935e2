package deposit.state

import java.math.BigDecimal

/**
 * Whether an amount may be deposited: zero, within the configured limits, above the maximum or
 * below the minimum (each with its bound), or unknown while the limits can't be read.
 */
sealed interface DepositableState {
    object Zero : DepositableState
    object Valid : DepositableState
    data class AboveMax(val max: BigDecimal) : DepositableState
    data class BelowMin(val min: BigDecimal) : DepositableState
    object Unknown : DepositableState
}
