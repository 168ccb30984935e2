package com.elnetia.android.brimetix.data

import java.math.BigDecimal

/**
 * Default payment limits; a null or non-positive amount means none is set.
 */
data class DefaultLimitAmountData(
    val minimumDepositAmount: BigDecimal?,
    val maximumDepositAmount: BigDecimal?,
    val minimumWithdrawalAmount: BigDecimal?,
    val maximumWithdrawalAmount: BigDecimal?
)
