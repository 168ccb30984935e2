package com.elnetia.plugin.elmelio.data

/**
 * A bet's cash-out offer: the most it pays now, at the current odds, and whether the offer
 * stands (status 0) or is suspended; with the stake still open to cash out, its coefficient and
 * whether a part of it may be cashed out. Java reads it as betId(), coefficient(), isCashAble()…
 */
data class CashOutLiteInfo(
    @get:JvmName("betId") val betId: String = "",
    @get:JvmName("availableStake") val availableStake: String = "",
    @get:JvmName("coefficient") val coef: String = "",
    val isSupportPartial: Boolean = false,
    @get:JvmName("maxCashOutAmount") val maxCashOutAmount: String? = null,
    @get:JvmName("isCashAble") val isCashable: Boolean = false,
    @get:JvmName("cashOutAmount") val cashOutAmount: String? = null,
    val isZeroMargin: Boolean = false,
    @get:JvmName("status") val status: Int = 0,
    /** Whether the offer is worked out on the device (the formula) rather than by the server. */
    @get:JvmName("isCalcByJS") val isCalcByJS: Boolean? = null,
)
