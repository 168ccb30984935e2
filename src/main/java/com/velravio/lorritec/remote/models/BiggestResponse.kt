/*
 * Holds one record from a server response with a player's identity, round, stake, payout and
 * coefficient, keeping amounts and times as strings.
 */
package com.velravio.lorritec.remote.models

data class BiggestResponse(
    val id: Int,
    val userId: Int,
    val nickName: String,
    val avatar:String,
    val roundId: String,
    val stakeAmount:String,
    val payoutAmount:String,
    val houseCoefficient:String,
    val countryCode:String,
    val currency:String,
    val payoutOrCoefficient:String,
    val timeRange:String,
    val updateTime:String
)
