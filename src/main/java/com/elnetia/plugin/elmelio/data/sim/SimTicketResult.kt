/*
 * Holds a ticket result: its mutable bet list, the events it covers, identifiers and totals, with
 * stake and return defaulting to zero.
 */
package com.elnetia.plugin.elmelio.data.sim

data class SimTicketResult(
    val bets: MutableList<Bet>,
    val createTime: Long,
    val events: List<SimMatchEvent>,
    val sportId: String?,
    val ticketId: String,
    val ticketNumber: String?,
    val totalReturn: Long = 0,
    val totalStake: Long = 0,
    val type: String?,
    val flexibleMinWinnings: Int?,
    val cutbet: Int?
)
