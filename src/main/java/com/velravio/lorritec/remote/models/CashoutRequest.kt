/*
 * Carries one cashout: bet and round ids, coefficient text, an optional auto flag and a timestamp
 * string.
 */
package com.velravio.lorritec.remote.models

data class CashoutRequest(
    val betId: Int,
    val roundId: Int,
    val coefficient: String,
    val isAutoCashout: Boolean?,
    val timestamp: String
)
