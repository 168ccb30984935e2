package com.elnetia.android.torsavik.api.data

/** A settled match of a round: its league, teams (logos, shirt colours) and final score, and the goals in order. */
class EventInRound(
    @JvmField val eventId: String?,
    @JvmField val homeTeamName: String?,
    @JvmField val awayTeamName: String?,
    @JvmField val setScore: String?,
    @JvmField val leagueId: String? = null,
    @JvmField val homeTeamLogo: String? = null,
    @JvmField val homeTeamBaseColor: String? = null,
    @JvmField val homeTeamSleeveColor: String? = null,
    @JvmField val awayTeamLogo: String? = null,
    @JvmField val awayTeamBaseColor: String? = null,
    @JvmField val awayTeamSleeveColor: String? = null,
    @JvmField val homeTeamScore: String? = null,
    @JvmField val awayTeamScore: String? = null,
    /** The goals in order: 'A' home, 'B' away, 'H' the half time between them. */
    @JvmField val resultSequence: String? = null,
)
