package com.elnetia.android.torsavik.api.data

import android.content.Context

/** A round: its id, number and status, and the tickets placed in it. */
class Round(
    @JvmField val roundId: String?,
    @JvmField val roundNumber: Long,
    @JvmField val status: Int,
    @JvmField val tickets: List<Ticket>?,
    @JvmField val events: List<EventInRound>? = null,
    @JvmField val pellaDexes: List<PellaDexInRound>? = null,
) {
    private fun details(): List<BetDetail> =
        tickets.orEmpty().flatMap { ticket -> ticket.bets.flatMap { it.betDetails } }

    /** The round's matches by id: its own list, then those its tickets' selections carry. */
    fun getLookupEventByEventIdMapping(): Map<String?, EventInRound> {
        val map = LinkedHashMap<String?, EventInRound>()
        events.orEmpty().forEach { map[it.eventId] = it }
        details().forEach { d -> d.event?.let { map.putIfAbsent(d.eventId, it) } }
        return map
    }

    fun getLookupMarketByMarketIdMapping(): Map<String?, MarketInRound> {
        val map = LinkedHashMap<String?, MarketInRound>()
        details().forEach { d -> d.market?.let { map.putIfAbsent(d.marketId, it) } }
        return map
    }

    fun getLookupOutcomeByOutcomeIdMapping(): Map<String?, OutcomeInRound> {
        val map = LinkedHashMap<String?, OutcomeInRound>()
        details().forEach { d -> d.outcome?.let { map.putIfAbsent(d.outcomeId, it) } }
        return map
    }

    /** Each bet's ticket, by the bet's id. */
    fun getLookupTicketByBetIdMapping(): Map<String?, Ticket> {
        val map = LinkedHashMap<String?, Ticket>()
        tickets.orEmpty().forEach { ticket -> ticket.bets.forEach { map[it.betId] = ticket } }
        return map
    }

    fun getLookupPellaDexByPellaDexIdMapping(): Map<String?, PellaDexInRound> =
        pellaDexes.orEmpty().associateBy { it.pellaDexId }

    /** The outcome picked in the market; null when no selection of the round holds it. */
    fun getOutcomeBy(context: Context, marketId: String?, outcomeId: String?, isPellaDex: Boolean): OutcomeInRound? =
        details().firstOrNull { it.outcomeId == outcomeId && (isPellaDex || it.marketId == marketId) }?.outcome
}
