package com.dorrimex.android.book.domain.entity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** An event with its markets as the related-bets service sends it. */
data class Event(
    val eventId: String = "",
    val gameId: String = "",
    val status: Int = 0,
    val estimateStartTime: Long = 0L,
    val matchStatus: String = "",
    val homeTeamName: String = "",
    val awayTeamName: String = "",
    val topTeam: Boolean = false,
    val sportId: String = "",
    val sportName: String = "",
    val sportIconUrl: String = "",
    val sportCategoryId: String = "",
    val sportCategoryName: String = "",
    val tournamentId: String = "",
    val tournamentName: String = "",
    val markets: List<Market> = emptyList(),
) {
    val eventName: String get() = "$homeTeamName vs $awayTeamName"

    /** The status code as an EventStatus; an unknown code is UNKNOWN. */
    val eventStatus: EventStatus
        get() = EventStatus.values().firstOrNull { it.value == status } ?: EventStatus.UNKNOWN

    /** The related bet shows the first market and its first outcome. */
    val primaryMarket: Market? get() = markets.firstOrNull()
    val primaryOutcome: Outcome? get() = primaryMarket?.outcomes?.firstOrNull()

    val displayDateTime: String
        get() = SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(Date(estimateStartTime))
}
