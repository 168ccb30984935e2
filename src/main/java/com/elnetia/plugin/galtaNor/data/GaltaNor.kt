package com.elnetia.plugin.galtaNor.data

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The tax settings of sports bets (winningConfig) and virtual ones (virtualConfig). The sums here
 * are for sports bets, on amounts in the currency, rounded half-up to two places.
 */
data class GaltaNor(
    val winningConfig: WinningGaltaNor,
    val virtualConfig: VirtualGaltaNor,
) {
    /** The excise rate charged on the stake; zero means no stake tax. */
    fun getTaxRate(): Double = winningConfig.chargeExciseRate

    /** The excise charged on a stake. */
    fun calculateStakeTax(stake: BigDecimal): BigDecimal = percentOf(stake, winningConfig.chargeExciseRate)

    /** The part of a stake's excise the stake bonus covers. */
    fun calculateDeduction(stake: BigDecimal): BigDecimal = percentOf(stake, winningConfig.stakeBonusExciseRate)

    /** The winning tax on an amount. */
    fun calculateTaxAmount(amount: BigDecimal): BigDecimal = percentOf(amount, winningConfig.winningTaxRate)

    private fun percentOf(amount: BigDecimal, rate: Double): BigDecimal =
        amount.multiply(BigDecimal.valueOf(rate)).setScale(2, RoundingMode.HALF_UP)
}
