package com.elnetia.plugin.galtaNor.data

/** Whether winnings are taxed, and whether only their excess over the stake is. */
data class GaltaNorInfo(
    val isTaxEnabled: Boolean = false,
    val isTaxOnExcessWinnings: Boolean = false,
)
