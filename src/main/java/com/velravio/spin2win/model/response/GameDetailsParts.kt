package com.velravio.spin2win.model.response

/** A bet type of the board: its category, title and what it pays. */
data class BetTypeAndPayouts(
    val id: Int?,
    val betCategory: String?,
    val betTitle: String?,
    val betType: String?,
    val payMultiplier: Double?,
)

/** The stake steps of a bet type. */
data class BetAmountList(
    val betType: String?,
    val minAmount: Double?,
    val maxAmount: Double?,
)

/** The default and minimum stake. */
data class BetConfig(
    val defaultAmount: Double?,
    val minAmount: Double?,
)
