/*
 * One selection in a share code: an event with teams and start time, its market, outcome and odds,
 * plus optional end time and tournament details.
 */
package com.elnetia.android.social.data.local

import androidx.annotation.Keep

@Keep
data class SocShareCodeDetailEntity(
    val eventId: String,
    val startTime: Long,
    val endTime: Long?,
    val homeTeamName: String,
    val awayTeamName: String,
    val marketId: Int,
    val marketDescription: String,
    val outcomeId: Int,
    val outcomeDescription: String,
    val odds: Double,
    val sportId: String,
    val tournamentId: String?,
    val tournamentIcon: String?,
    val tournamentName: String?,
)
