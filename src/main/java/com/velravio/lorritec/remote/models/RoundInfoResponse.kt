/*
 * Pairs a round id with a message type and a non-null Long timestamp.
 */
package com.velravio.lorritec.remote.models

data class RoundInfoResponse(
    val roundId: Int,
    val messageType: String,
    val timeStamp: Long
)
