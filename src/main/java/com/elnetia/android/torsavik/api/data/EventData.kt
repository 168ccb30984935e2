package com.elnetia.android.torsavik.api.data

/** The events of a round as the match lists show them, with the round and the open bets' count. */
class EventData(
    @JvmField val roundId: String?,
    @JvmField val roundNumber: Long,
    @JvmField val openBetsCount: Int,
    @JvmField val events: List<Event>,
)
