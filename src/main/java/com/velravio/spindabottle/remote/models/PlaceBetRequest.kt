/*
 * Carries a bet's pick, stake and currency; gift id and amount are nullable.
 */
package com.velravio.spindabottle.remote.models

data class PlaceBetRequest(
    val userPick: String,
    val stakeAmount: Double,
    val currency: String,
    val giftId: String?,
    val giftAmount: Double?
)
