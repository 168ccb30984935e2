/*
 * Indexes a ticket result's events into two maps, one from event to first market and one from
 * outcome id to outcome; each create call clears both maps and rebuilds them.
 */
package com.elnetia.plugin.elmelio.data.sim

class SimTransferData {
    var refLookupMarketByMarketId: HashMap<String, SimMatchMarket> = HashMap()
    val refLookupOutcomeByOutcomeId: HashMap<String, SimMatchOutcome> = HashMap()
    /**
     * create refLookupOutcomeByOutcomeId
     */
    fun create(result: SimTicketResult) {
        refLookupMarketByMarketId.clear()
        refLookupOutcomeByOutcomeId.clear()
        result.events.forEach {
            if (it.markets != null && it.markets?.getOrNull(0) != null && it.eventId != null){
                // Keyed by event id, not market id, and holding only the first market; events
                // lacking an id or markets are skipped.
                refLookupMarketByMarketId.put(it.eventId!!, it.markets?.getOrNull(0)!!)
            }
            // Keyed by outcome id, holding every outcome of the event's markets.
            it.markets?.forEach { market ->
                market.outcomes?.forEach { outcome ->
                    if (outcome.id != null) refLookupOutcomeByOutcomeId.put(outcome.id, outcome)
                }
            }

        }
    }
}
