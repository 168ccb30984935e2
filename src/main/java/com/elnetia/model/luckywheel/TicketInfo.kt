package com.elnetia.model.luckywheel

/**
 * The user's lucky wheel tickets of one type: how many, their status and expiry (ms, 0 for none),
 * and whether a wheel activity is running for them.
 */
data class TicketInfo(
    val type: Int = 0,
    val typeName: String? = null,
    val ticketNum: Int = 0,
    val status: Int = 0,
    val expireDate: Long = 0L,
    val hasAvailableActivity: Boolean = false,
)
