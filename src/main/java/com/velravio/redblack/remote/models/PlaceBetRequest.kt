package com.velravio.redblack.remote.models

import com.velravio.redblack.remote.models.enums.BetCardDecision

/** A bet on the next card of a round: its turn, stake, colour picked and any free-bet gift applied. */
data class PlaceBetRequest(
    val turnId: Int,
    var betAmount: Double?,
    val decision: BetCardDecision,
    val roundId: Long?,
    val giftId: String? = null,
    val giftBetAmount: Double? = null,
)
