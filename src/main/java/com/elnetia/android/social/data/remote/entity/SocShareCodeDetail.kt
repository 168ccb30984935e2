/*
 * Carries one shared pick: the event with its teams and times, the chosen market outcome with its
 * odds, and sport and tournament details.
 */
package com.elnetia.android.social.data.remote.entity

import androidx.annotation.Keep

/**
 * Only endTime, tournamentIcon and tournamentName have defaults, so every other field must be
 * supplied.
 */
@Keep
data class SocShareCodeDetail(

    val eventId: String,

    val startTime: Long,

    val endTime: Long? = null,

    val homeTeamName: String,

    val awayTeamName: String,

    val marketId: Int,

    val marketDescription: String,

    val outcomeId: Int,

    val outcomeDescription: String,

    val odds: Double,

    val sportId: String,

    val tournamentId: String?,

    val tournamentIcon: String? = null,

    val tournamentName: String? = "",

)
