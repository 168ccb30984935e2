package com.velravio.spin2win.model.local

/** The colours a board cell or a bet tile takes. */
enum class GRID_COLORS { RED, BLACK, GREEN, TRANSPARENT }

/** A row of the recent wins: the winner's wallet, the amount and the time. */
data class RecentWins(
    val walletId: String,
    val winAmount: Double,
    val winResult: String,
)

/** A bet of the current round as the bet list shows it. */
data class BetList(
    val betTypeId: String?,
    val tileText: String?,
    val betAmount: String?,
    var betStatus: String?,
    var winAmount: String?,
    val bgColor: String?,
)

/** A payout line of the how-to-play: the bet category, its multiplier and title. */
data class Payouts(
    val category: String,
    val payout: String,
    val title: String,
)
