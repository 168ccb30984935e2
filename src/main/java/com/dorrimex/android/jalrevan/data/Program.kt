/*
 * Holds one program's identity, timing, stream type and favorite state.
 */
package com.dorrimex.android.jalrevan.data

data class Program(
    val id: String,
    val description: String?,
    val duration: Long,
    val eventId: String?,
    val sportsType: String?,
    val startTime: Long,
    val streamType: Int,
    val title: String?,
    val isFavorite: Boolean
) {
    /**
     * True only when streamType matches StreamType.LIVE.value.
     */
    val isLive: Boolean
        get() = streamType == StreamType.LIVE.value
}
