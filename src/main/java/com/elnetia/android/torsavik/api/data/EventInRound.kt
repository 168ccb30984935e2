package com.elnetia.android.torsavik.api.data

/** A settled match of a round: its teams and final score. */
class EventInRound(
    @JvmField val eventId: String?,
    @JvmField val homeTeamName: String?,
    @JvmField val awayTeamName: String?,
    @JvmField val setScore: String?,
)
