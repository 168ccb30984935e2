package com.elnetia.android.torsavik.api.data

/** A round: its id, number and status, and the tickets placed in it. */
class Round(
    @JvmField val roundId: String?,
    @JvmField val roundNumber: Long,
    @JvmField val status: Int,
    @JvmField val tickets: List<Ticket>?,
    @JvmField val events: List<EventInRound>? = null,
)
