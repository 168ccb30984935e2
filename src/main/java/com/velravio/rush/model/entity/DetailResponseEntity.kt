package com.velravio.rush.model.entity

/** The game's limits with RushRepository's fallbacks in place of what the server leaves out. */
data class DetailResponseEntity(
    val defaultAmount: Double,
    val minAmount: Double,
    val maxAmount: Double,
    val maxPayout: Double,
    val minUserCoefficient: Double,
    val maxUserCoefficient: Double,
    val desiredRTP: Double,
    val defaultUserCoefficient: Double,
)
