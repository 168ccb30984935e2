package com.elnetia.plugin.elmelio.data

/**
 * A bet's cash-out offer: the most it pays now, at the current odds, and whether the offer
 * stands (status 0) or is suspended; with the stake still open to cash out, its coefficient and
 * whether a part of it may be cashed out.
 */
data class CashOutLiteInfo(
    @JvmField var betId: String = "",
    @JvmField var availableStake: String = "",
    @JvmField var coef: String = "",
    @JvmField var isSupportPartial: Boolean = false,
    @JvmField var maxCashOutAmount: String? = null,
    @JvmField var isCashable: Boolean = false,
    @JvmField var cashOutAmount: String? = null,
    @JvmField var isZeroMargin: Boolean = false,
    @JvmField var status: Int = 0,
)
