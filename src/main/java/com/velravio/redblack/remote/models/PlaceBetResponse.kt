package com.velravio.redblack.remote.models

/** The settled bet: the card drawn, won or lost, the amounts paid and the round's cards so far. */
data class PlaceBetResponse(
    val roundId: Long?,
    val turnId: Int?,
    val userCard: UserCard,
    val winStatus: Boolean,
    val winAmount: Double?,
    val payoutAmount: Double?,
    val actualCreditedAmt: Double?,
    val giftAmount: Double?,
    val currency: String,
    val maxPayoutMessage: String?,
    val userHistory: List<UserCard>?,
)
