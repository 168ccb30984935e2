/*
 * Holds nullable string-based settings: a list of dates, server time zone, server timestamp and
 * stream URL.
 */
package com.dorrimex.android.jalrevan.data

data class TvConfig(
    val dates: List<String>?,
    val serverTimeZone: String?,
    val serverTimestamp: String?,
    val streamUrl: String?
)
