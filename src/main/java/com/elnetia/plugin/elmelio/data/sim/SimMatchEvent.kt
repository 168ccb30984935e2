package com.elnetia.plugin.elmelio.data.sim

/**
 * One match of a simulated ticket's result: the teams, the final score (as text) and the markets bet
 * on it.
 */
data class SimMatchEvent(
    val eventId: String?,
    val homeTeamName: String?,
    val awayTeamName: String?,
    val homeTeamScore: String?,
    val awayTeamScore: String?,
    val resultSequence: String?,
    val markets: List<SimMatchMarket>?,
)
