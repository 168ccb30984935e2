package com.velravio.spindabottle.remote.models

/** A settled Spin-da-Bottle bet: the pick, where the bottle pointed, the stake's gift and what was paid. */
data class PlaceBetResponse(
    val userPick: String?,
    val houseDraw: String,
    val currency: String,
    val giftAmount: Double?,
    val payoutAmount: Double?,
    val actualCreditedAmt: Double?
)
