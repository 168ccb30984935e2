package com.elnetia.android.torsavik.api.data

/** A bet-builder pick of a round: its combined odds. */
class PellaDexInRound(
    @JvmField val odds: String?,
)
