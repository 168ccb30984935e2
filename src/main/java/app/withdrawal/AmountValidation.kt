package app.withdrawal

import java.math.BigDecimal

/**
 * The check of a withdrawal amount: nothing entered, limits not known, outside the limits (with the
 * bound), above the balance or above what may be withdrawn after the fee (with that cap), or valid.
 */
sealed interface AmountValidation {
    object Empty : AmountValidation
    object Unavailable : AmountValidation
    data class AboveMax(val max: BigDecimal) : AmountValidation
    data class BelowMin(val min: BigDecimal) : AmountValidation
    data class ExceedsBalance(val balance: BigDecimal) : AmountValidation
    data class ExceedsAfterFee(val cap: BigDecimal) : AmountValidation
    object Valid : AmountValidation
}
