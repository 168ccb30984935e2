/*
 * Builds a RelatedBetSelection from one BetSelection2, taking the event, sport and tournament ids
 * from its event and wrapping its single market and outcome in one-element lists. The live flag
 * comes from the caller.
 */
package app.mapping

import app.jalvedor.BetSelection2
import com.dorrimex.android.book.domain.entity.RelatedBetMarket
import com.dorrimex.android.book.domain.entity.RelatedBetOutcome
import com.dorrimex.android.book.domain.entity.RelatedBetSelection

fun BetSelection2.toRelatedBetSelection(isLive: Boolean): RelatedBetSelection {
    return RelatedBetSelection(
        event.eventId,
        event.sport.id,
        event.sport.category.tournament.id,
        isLive,
        listOf(
            RelatedBetMarket(
                market.id,
                listOf(
                    RelatedBetOutcome(
                        outcome.id,
                        outcome.odds
                    )
                )
            )
        )
    )
}
