package com.velravio.rush.model.response

/** One past round of the coefficient chart: the coefficient the round crashed at and whether its bet cashed out. */
data class RushCoeffListResponse(
    val houseCoefficient: Double,
    val isWon: Boolean,
)
