package com.elnetia.android.torsavik.api.data

/** A bet-builder pick of a round: its id, combined odds and the selections it combines. */
class PellaDexInRound(
    @JvmField val odds: String?,
    @JvmField val pellaDexId: String? = null,
    @JvmField val selections: List<PellaDexSelection> = emptyList(),
)
