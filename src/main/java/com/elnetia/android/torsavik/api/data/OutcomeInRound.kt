package com.elnetia.android.torsavik.api.data

/** An outcome of a round's market: its id, text and odds, and whether it came true (once settled). */
class OutcomeInRound(
    @JvmField val outcomeId: String?,
    @JvmField val desc: String?,
    @JvmField val odds: String?,
    @JvmField val isWinning: Int,
)
