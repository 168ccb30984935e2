package com.dorrimex.android.book.domain.entity

/** One selection sent to the related-bets service: an event with the picked outcome of one market. */
data class RelatedBetSelection(
    val eventId: String,
    val sportId: String,
    val tournamentId: String,
    val live: Boolean,
    val markets: List<RelatedBetMarket>,
) {
    /** Event, market and outcome together name the selection. */
    val uniqueId: String
        get() = eventId + "_" + markets.joinToString("_") { m -> m.marketId + "_" + m.outcomes.joinToString("_") { it.outcomeId } }
}

data class RelatedBetMarket(
    val marketId: String,
    val outcomes: List<RelatedBetOutcome>,
)

data class RelatedBetOutcome(
    val outcomeId: String,
    val odds: String,
)
