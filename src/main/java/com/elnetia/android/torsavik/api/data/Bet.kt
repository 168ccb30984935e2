package com.elnetia.android.torsavik.api.data

/** One bet of a ticket: its id, stake and winnings (in 1/10000), odds and selections. */
class Bet(
    @JvmField val stake: Long,
    @JvmField val betId: String?,
    @JvmField val odds: String?,
    @JvmField val winnings: Long,
    @JvmField val betDetails: List<BetDetail>,
    /** The most the bet can win (1/10000), as placed. */
    @JvmField val potWin: Long = 0,
    /** Whether the bet won, once its round is played. */
    @JvmField val hit: Boolean = false,
    /** The bonus the bet earns (1/10000). */
    @JvmField val bonus: Long = 0,
)
