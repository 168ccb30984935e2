package com.elnetia.android.torsavik.api.data

import android.content.Context
import jalvedor.OutcomeTag

/** A round: its id, number and status, and the tickets placed in it. */
class Round(
    @JvmField val roundId: String?,
    @JvmField val roundNumber: Long,
    @JvmField val status: Int,
    @JvmField val tickets: List<Ticket>?,
    @JvmField val events: List<EventInRound>? = null,
    @JvmField val pellaDexes: List<PellaDexInRound>? = null,
    @JvmField val leagues: MutableList<League>? = null,
    /** Other matches played beside the round's, shown after them on the live score. */
    @JvmField val fillingEvents: List<EventInRound>? = null,
) {
    /** What the round's tickets won, together. */
    fun getTotalReturn(): java.math.BigDecimal =
        tickets.orEmpty().fold(java.math.BigDecimal.ZERO) { sum, ticket -> sum.add(ticket.getTotalReturn()) }

    private fun details(): List<BetDetail> =
        tickets.orEmpty().flatMap { ticket -> ticket.bets.flatMap { it.betDetails } }

    /** The round's matches by id: its own list, then those its tickets' selections carry. */
    fun getLookupEventByEventIdMapping(): HashMap<String?, EventInRound> {
        val map = LinkedHashMap<String?, EventInRound>()
        events.orEmpty().forEach { map[it.eventId] = it }
        details().forEach { d -> d.event?.let { map.putIfAbsent(d.eventId, it) } }
        return map
    }

    fun getLookupMarketByMarketIdMapping(): HashMap<String?, MarketInRound> {
        val map = LinkedHashMap<String?, MarketInRound>()
        details().forEach { d -> d.market?.let { map.putIfAbsent(d.marketId, it) } }
        return map
    }

    fun getLookupOutcomeByOutcomeIdMapping(): HashMap<String?, OutcomeInRound> {
        val map = LinkedHashMap<String?, OutcomeInRound>()
        details().forEach { d -> d.outcome?.let { map.putIfAbsent(d.outcomeId, it) } }
        return map
    }

    /** Each bet's ticket, by the bet's id. */
    fun getLookupTicketByBetIdMapping(): HashMap<String?, Ticket> {
        val map = LinkedHashMap<String?, Ticket>()
        tickets.orEmpty().forEach { ticket -> ticket.bets.forEach { map[it.betId] = ticket } }
        return map
    }

    fun getLookupPellaDexByPellaDexIdMapping(): HashMap<String?, PellaDexInRound> =
        pellaDexes.orEmpty().associateByTo(LinkedHashMap()) { it.pellaDexId }

    fun getLookupLeagueByLeagueIdMapping(): HashMap<String?, League> =
        leagues.orEmpty().associateByTo(LinkedHashMap()) { it.leagueId }

    /**
     * Each picked outcome's tags: the tickets holding it, by type and number (each single bet is
     * numbered on its own, a multiple or system ticket once), counted in the order placed.
     */
    fun getLookUpOutcomeTagByOutcomeIdMapping(): HashMap<String?, List<OutcomeTag>> {
        val map = LinkedHashMap<String?, MutableList<OutcomeTag>>()
        val counts = HashMap<String?, Int>()
        tickets.orEmpty().forEach { ticket ->
            if (ticket.type == "single") {
                ticket.bets.forEach { bet ->
                    val index = counts.merge(ticket.type, 1) { a, b -> a + b }!!
                    bet.betDetails.forEach { map.getOrPut(it.outcomeId) { ArrayList() }.add(OutcomeTag("single", index)) }
                }
            } else {
                val index = counts.merge(ticket.type, 1) { a, b -> a + b }!!
                ticket.bets.flatMap { it.betDetails }.map { it.outcomeId }.distinct()
                    .forEach { map.getOrPut(it) { ArrayList() }.add(OutcomeTag(ticket.type, index)) }
            }
        }
        return LinkedHashMap<String?, List<OutcomeTag>>(map)
    }

    /** The outcome picked in the market; null when no selection of the round holds it. */
    fun getOutcomeBy(context: Context, marketId: String?, outcomeId: String?, isPellaDex: Boolean): OutcomeInRound? =
        details().firstOrNull { it.outcomeId == outcomeId && (isPellaDex || it.marketId == marketId) }?.outcome
}
