package com.velravio.fruithunt.network.models

import androidx.annotation.Keep

/** A throw's bet: the stake on the fruit the knife hit. */
@Keep
data class FHPlaceBetRequest(
    val fruitId: String?,
    val fruitObj: String?,
    val stakeAmount: Double,
    val fixedOdds: Boolean,
    val giftId: String? = null
)

/** The hit fruit's result: its multiplier ("2x", or "Rotten") and what was debited and paid. */
@Keep
data class FHPlaceBetResponse(
    val ticketId: String?,
    val multiplier: String?,
    val actualDebitedAmt: Double?,
    val actualCreditedAmt: Double?,
    val currency: String?
)

/** The player's settings the game keeps (the fixed multiplier). */
@Keep
data class FHUserDataResponse(
    val fixedOdds: Boolean?
)
