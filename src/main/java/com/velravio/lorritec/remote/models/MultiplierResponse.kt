/*
 * Carries one round's multiplier update: the multiplier as text, an end flag and the time left and
 * total in milliseconds.
 */
package com.velravio.lorritec.remote.models

data class MultiplierResponse(
    val roundId: Int,
    val currentMultiplier: String,
    val hasEnded: Boolean,
    val millisLeft: Int,
    val totalMillis: Int,
    val messageType: String,
    val timeStamp: Long
)
