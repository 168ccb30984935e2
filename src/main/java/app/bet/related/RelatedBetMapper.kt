/*
 * Turns an event into a related-bet selection that holds only the event's first market and that
 * market's first outcome. The event's ids and the outcome's odds are copied across, and the live
 * flag is supplied by the caller.
 */
package app.bet.related

import com.dorrimex.android.book.domain.entity.Event
import com.dorrimex.android.book.domain.entity.Market
import com.dorrimex.android.book.domain.entity.Outcome
import com.dorrimex.android.book.domain.entity.RelatedBetMarket
import com.dorrimex.android.book.domain.entity.RelatedBetOutcome
import com.dorrimex.android.book.domain.entity.RelatedBetSelection

internal fun Event.toRelatedBetSelection(
    isLive: Boolean,
): RelatedBetSelection {
    val event = this
    // first() throws NoSuchElementException if the event has no markets or the first market has no
    // outcomes.
    val market: Market = event.markets.first()
    val outcome: Outcome = market.outcomes.first()
    return RelatedBetSelection(
        eventId = event.eventId,
        sportId = event.sportId,
        tournamentId = event.tournamentId,
        live = isLive,
        markets = listOf(
            RelatedBetMarket(
                marketId = market.id,
                outcomes = listOf(
                    RelatedBetOutcome(
                        outcomeId = outcome.id,
                        odds = outcome.odds,
                    )
                )
            )
        )
    )
}
