/*
 * Holds a bet id, a numeric code and a message as a plain value, not a throwable.
 */
package com.velravio.lorritec.remote.models

data class CashoutException(
    val betId: Int,
    val bizCode: Int,
    val exMessage: String
)
