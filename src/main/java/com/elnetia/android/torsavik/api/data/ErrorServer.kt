package com.elnetia.android.torsavik.api.data

/**
 * The game server's error answer: its code and cause (for the round errors 19202 and 19106 the
 * cause is a JSON object with the title and message to show).
 */
class ErrorServer(
    @JvmField val errorCode: Long,
    @JvmField val causeMsg: String?,
)
