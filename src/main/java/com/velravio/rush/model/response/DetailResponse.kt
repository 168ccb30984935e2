package com.velravio.rush.model.response

/** The game's limits as served; RushRepository fills what the server leaves out. */
data class DetailResponse(
    val defaultAmount: Double?,
    val minAmount: Double?,
    val maxAmount: Double?,
    val maxPayout: Double?,
    val minUserCoefficient: Double?,
    val maxUserCoefficient: Double?,
    val desiredRTP: Double?,
    val defaultUserCoefficient: Double?,
)
