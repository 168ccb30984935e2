package com.elnetia.android.torsavik.api.data

/**
 * A placed instant ticket: its id, round, type (single, multiple, system), its bets, stake and
 * winnings (in 1/10000) and status.
 */
class Ticket(
    @JvmField val ticketId: String?,
    @JvmField val roundId: String?,
    @JvmField val totalStake: Long,
    @JvmField val totalWinnings: Long,
    @JvmField val status: Int,
    @JvmField val createTime: Long,
    @JvmField val type: String?,
    @JvmField val bets: List<Bet>,
)
