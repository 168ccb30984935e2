package com.velravio.spin2win.model

/** The round the player leaves. */
data class ExitRoomPayload(
    val roundId: Long,
)
