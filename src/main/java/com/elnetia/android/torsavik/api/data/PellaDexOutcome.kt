package com.elnetia.android.torsavik.api.data

/** A built bet builder outcome: its id and odds, and the picked outcomes it was built from. */
class PellaDexOutcome(
    @JvmField val outcomeId: String?,
    @JvmField val odds: String?,
    @JvmField val originalData: List<PellaDexRequest>?,
)
