package com.elnetia.plugin.elmelio.data

/** An event's live-bet gift round: whether a round runs now and how far its power bar is filled (0-100). */
data class JalnoRexProgressData(
    val running: Boolean = false,
    val progress: Int = 0,
)
