package com.elnetia.plugin.elmelio.data

/** The gift a live-bet gift round gives on an event: its value, currency, and whether it blocks cash-out. */
data class JalnoRexGiftValue(
    val amount: Double = 0.0,
    val currency: String = "",
    val blockedCashOut: Boolean = false,
)
