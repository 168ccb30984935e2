package com.elnetia.plugin.galtaNor.data

/**
 * The tax settings for virtual sports bets: the winning tax type (1 gross, 2 net, 0 none) and rate, the
 * excise rates shown, charged on the stake, and covered by the stake bonus (all as ratios, 0.075
 * for 7.5%), and when they were read (ms), which decides the cache's freshness.
 */
data class VirtualGaltaNor(
    val taxType: Int,
    val winningTaxRate: Double,
    val showExciseRate: Double,
    val chargeExciseRate: Double,
    val stakeBonusExciseRate: Double,
    val timestamp: Long,
) : java.io.Serializable {
    /** Whether a stake is charged excise (the confirm dialog shows the tax line only then). */
    fun isEnabled(): Boolean = chargeExciseRate > 0

    /** The excise charged on a stake, rounded half-up to two places. */
    fun calculateTax(stake: java.math.BigDecimal): java.math.BigDecimal =
        stake.multiply(java.math.BigDecimal.valueOf(chargeExciseRate)).setScale(2, java.math.RoundingMode.HALF_UP)

    companion object {
        /** No tax of any kind, stamped 0 so a cache holding it never counts as fresh. */
        @JvmStatic
        fun defaultConfig() = VirtualGaltaNor(0, 0.0, 0.0, 0.0, 0.0, 0L)
    }
}
