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

/**
 * A cell of the board: a wheel number (value, with its dozen and sector) or a bet type (betTypeId,
 * its category and title), its colour, stake limits and payout, and the stake the player put on it
 * (betAmount, built of the chips in allBetAmountList).
 */
class LocalGameDetailsEntity(
    val category: String?,
    initialColour: String?,
    wheelNumber: Int? = null,
    val minimumAmount: Double,
    amount: Double?,
    val winningMultiplier: Double?,
    betId: Int? = null,
    betDisplay: String? = null,
    val betType: String? = null,
    val dozen: String? = null,
    val sector: String? = null,
) {
    val value: Int? = wheelNumber
    val color: String? = initialColour
    val betTypeId: Int? = betId
    val localizedTitle: String? = betDisplay
    val maxAmount: Double? = amount
    var betAmount: Double? = 0.0
    var allBetAmountList: ArrayList<Double>? = arrayListOf()
}
