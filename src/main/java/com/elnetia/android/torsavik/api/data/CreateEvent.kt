package com.elnetia.android.torsavik.api.data

/** A prepared round: its id and number, its leagues, the stake limits (in 1/10000) and whether bet builder is on. */
class CreateEvent(
    @JvmField val roundId: String?,
    @JvmField val roundNumber: Long,
    @JvmField val leagues: List<League>,
    @JvmField val minStake: Long,
    @JvmField val maxStake: Long,
    @JvmField val maxPayout: Long,
    @JvmField val pellaDexEnable: Boolean,
)
