/*
 * Wraps one non-null event response with a lock flag and turns it into the plugin's Event, Market
 * and Outcome objects for a selection. The chain is built from the bottom up: the tournament goes
 * into the category, the category into the sport, and the sport into the event. Each child must
 * therefore exist before its parent takes it.
 */
package com.elnetia.android.data.galvovio

import com.elnetia.plugin.elmelio.data.Category
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.data.Outcome
import com.elnetia.plugin.elmelio.data.Sport
import com.elnetia.plugin.elmelio.data.Tournament

data class GalvoVioItem(
    val event: NonNullGalvoVioResponse,
    val locked: Boolean = false
) {
    /**
     * Reads only the nested event, market and outcome fields, so locked has no effect on the
     * result. Each call builds fresh objects.
     */
    fun genSelectionData(): Triple<Event, Market, Outcome> {
        val tournament = Tournament().apply {
            id = this@GalvoVioItem.event.tournamentId
        }
        val category = Category().apply {
            id = this@GalvoVioItem.event.categoryId
            this.tournament = tournament
        }
        val sport = Sport().apply {
            id = this@GalvoVioItem.event.sportId
            this.category = category
        }
        // categoryId is set on the Event directly as well as on the nested Category, so both hold
        // the same value.
        val event = Event().apply {
            eventId = this@GalvoVioItem.event.eventId
            categoryId = this@GalvoVioItem.event.categoryId
            awayTeamName = this@GalvoVioItem.event.awayTeamName
            estimateStartTime = this@GalvoVioItem.event.estimateStartTime
            homeTeamName = this@GalvoVioItem.event.homeTeamName
            matchStatus = this@GalvoVioItem.event.matchStatus
            productStatus = this@GalvoVioItem.event.productStatus
            status = this@GalvoVioItem.event.status
            this.sport = sport
        }
        val market = Market().apply {
            id = this@GalvoVioItem.event.market.id
            product = this@GalvoVioItem.event.market.product
            desc = this@GalvoVioItem.event.market.desc
            status = this@GalvoVioItem.event.market.status
            // An empty specifier leaves the Market's own default in place instead of writing an
            // empty string. The market converter turns a missing specifier into an empty one.
            if (this@GalvoVioItem.event.market.specifier.isNotEmpty()) {
                specifier = this@GalvoVioItem.event.market.specifier
            }
        }
        val outcome = Outcome().apply {
            id = this@GalvoVioItem.event.market.outcome.id
            odds = this@GalvoVioItem.event.market.outcome.odds
            // The outcome probability is parsed to a double here, so its text must be numeric.
            probability = this@GalvoVioItem.event.market.outcome.probability.toDouble()
            isActive = this@GalvoVioItem.event.market.outcome.isActive
            desc = this@GalvoVioItem.event.market.outcome.desc
        }
        return Triple(event, market, outcome)
    }
}
