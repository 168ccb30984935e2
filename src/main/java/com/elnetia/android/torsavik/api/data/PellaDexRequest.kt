package com.elnetia.android.torsavik.api.data

/** One outcome picked into a bet builder selection: its market, outcome and mutex lookup key. */
data class PellaDexRequest(
    @JvmField val marketId: String,
    @JvmField val outcomeId: String,
    @JvmField val lookupKey: String?,
)
