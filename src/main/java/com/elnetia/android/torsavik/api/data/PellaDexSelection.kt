package com.elnetia.android.torsavik.api.data

/** One selection of a bet-builder pick: the market and the outcome chosen in it. */
class PellaDexSelection(
    @JvmField val marketId: String?,
    @JvmField val outcomeId: String?,
)
