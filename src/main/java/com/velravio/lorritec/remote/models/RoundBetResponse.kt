/*
 * Lists a round's top bets with its id and message type; count and timestamp default to zero when
 * omitted.
 */
package com.velravio.lorritec.remote.models

data class RoundBetResponse(
    val roundId: Int,
    val totalBetCount: Int? = 0,
    val topBets: List<TopBets>?,
    val messageType: String,
    val timeStamp: Long? = 0
)
