package com.elnetia.android.torsavik.api.data

/** The bet builder request: the round, an event and the outcomes picked in it. */
class PellaDexParameter(
    @JvmField val roundId: String?,
    @JvmField val eventId: String?,
    @JvmField val selections: List<PellaDexRequest>,
)
