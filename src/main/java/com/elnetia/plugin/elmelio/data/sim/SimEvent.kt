package com.elnetia.plugin.elmelio.data.sim

/**
 * One match of a sim game: the teams, the simulated full-time result (as text) and the markets bet
 * on it with their outcomes.
 */
data class SimEvent(
    val eventId: String?,
    val homeTeamName: String?,
    val awayTeamName: String?,
    val fullResult: String?,
    val markets: List<SimMarket>?,
)
