package com.velravio.rush.model.response

/** A settled bet: the coefficient aimed at, the one the round reached, what it paid and the gift used. */
data class RushPlaceBetResponse(
    val userCoefficient: Double?,
    val houseCoefficient: Double?,
    val payoutAmount: Double?,
    val giftAmount: Double?,
)
