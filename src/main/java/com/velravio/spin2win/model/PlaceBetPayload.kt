package com.velravio.spin2win.model

/** A Spin2Win bet on a round: its stakes and the gift applied. */
data class PlaceBetPayload(
    val gameName: String,
    val roundId: Long,
    val giftId: String?,
    val giftAmount: Double?,
    val bets: List<IndividualBetRequest>?,
)
