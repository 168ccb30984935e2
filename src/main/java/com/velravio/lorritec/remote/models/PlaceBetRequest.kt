/*
 * Describes one bet for a round, with optional gift and auto-cashout values; only the two gift
 * fields can be reassigned.
 */
package com.velravio.lorritec.remote.models

data class PlaceBetRequest(
    val betAmount: String,
    val betCategoryType: Int,
    val betIndex: Int,
    val currency: String,
    val roundId: Int,
    var giftId: String?,
    var giftAmount: Double?,
    val autoCashoutAt: Double?
)
