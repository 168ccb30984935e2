package com.velravio.lorritec.remote.models

/** A bet of a round as the games' API lists it: whose, its stake and, once cashed out, the multiplier and payout. */
data class TopBets(
    val betId: Int = 0,
    val userId: String = "",
    val nickName: String? = null,
    val stakeAmount: Double = 0.0,
    val payoutAmount: Double = 0.0,
    val cashoutCoefficient: Double = 0.0,
    val cashoutCoefficientStr: String = "",
)
