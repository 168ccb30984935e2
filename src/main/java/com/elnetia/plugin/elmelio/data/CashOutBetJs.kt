/*
 * Holds one bet's statuses, probabilities, odds, market, outcome and score fields, with odds kept
 * as strings but probabilities as doubles.
 */
package com.elnetia.plugin.elmelio.data

data class CashOutBetJs(
    val status: Int?,
    val eventStatus: Int?,
    val marketStatus: Int?,
    val currentProbability: Double?,
    val odds: String?,
    val currentOdds: String?,
    val originalProbability: Double?,
    var subBetIdIndex: List<String> = emptyList(),
    val marketId: String?,
    val outcomeId: String?,
    val tournamentId: String?,
    val sportId: String?,
    val suspendedReason: String?,
    val bannedEvent: Boolean?,
    val cashOutStatus: Int?,
    val markets: List<AdditionMarket> = emptyList(),
    val specifier: String?,
    val setScore: String?,
    val settleStatus: Int?
)
