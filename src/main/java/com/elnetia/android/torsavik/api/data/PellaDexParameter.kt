package com.elnetia.android.torsavik.api.data

/** The bet builder request: an event and the outcomes picked in it. */
class PellaDexParameter(
    @JvmField val eventId: String,
    @JvmField val selections: List<PellaDexRequest>,
)
