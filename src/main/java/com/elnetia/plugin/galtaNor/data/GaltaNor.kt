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
) : java.io.Serializable {
    /** Whether winnings are taxed. */
    fun isTaxEnabled(): Boolean = winningConfig.taxType != 0 && winningConfig.winningTaxRate > 0

    /** Whether the tax falls on the winnings over the stake only (net), not on all of them. */
    fun isTaxOnExcessWinnings(): Boolean = winningConfig.taxType == 2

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

    // Quick bet: the sums for a sports bet, or for a sim ticket (sim true) by the virtual settings.

    private fun config(sim: Boolean): Pair<Double, Double> =
        if (sim) virtualConfig.chargeExciseRate to virtualConfig.winningTaxRate
        else winningConfig.chargeExciseRate to winningConfig.winningTaxRate

    fun hasExciseTax(sim: Boolean): Boolean = config(sim).first > 0.0

    fun calcExciseTax(sim: Boolean, stake: BigDecimal): BigDecimal = percentOf(stake, config(sim).first)

    fun hasWinTax(sim: Boolean): Boolean = config(sim).second > 0.0

    /** The winning tax on the profit (winnings less the stake), or on all winnings for a gross sports tax. */
    fun calcWinTax(sim: Boolean, winnings: BigDecimal, stake: BigDecimal): BigDecimal =
        percentOf(
            if (sim || isTaxOnExcessWinnings()) winnings.subtract(stake).max(BigDecimal.ZERO) else winnings,
            config(sim).second,
        )

    /** The winnings once the winning tax is taken. */
    fun calcWinAmount(sim: Boolean, winnings: BigDecimal, stake: BigDecimal): BigDecimal =
        winnings.subtract(calcWinTax(sim, winnings, stake))

    companion object {
        /** No tax of any kind, until the tax settings are loaded. */
        @JvmStatic
        fun getDefault() = GaltaNor(WinningGaltaNor.defaultConfig(), VirtualGaltaNor.defaultConfig())
    }
}
