/*
 * Carries a nullable share code and share URL with a list of booking entries. Each entry describes
 * one selection as strings: sport, event, category, tournament, teams, market, specifier, outcome
 * and odds.
 */
package com.elnetia.android.cashout

data class ShareBookingInfo(
    val shareCode: String?,
    val shareUrl: String?,
    val bookingInfoList: List<BookingInfo?>,
) {
    /**
     * Each field is nullable but defaults to an empty string, so an entry built without arguments
     * has no nulls.
     */
    data class BookingInfo(
        val sportId: String? = "",
        val eventId: String? = "",
        val categoryId: String? = "",
        val tournamentId: String? = "",
        val tournamentName: String? = "",
        val homeTeamName: String? = "",
        val awayTeamName: String? = "",
        val marketId: String? = "",
        val marketDesc: String? = "",
        val specifier: String? = "",
        val outcomeId: String? = "",
        val outcomeDesc: String? = "",
        val odds: String? = "",
    ) {
        override fun toString(): String {
            return "BookingInfo(sportId=$sportId, eventId=$eventId, categoryId=$categoryId, tournamentId=$tournamentId, tournamentName=$tournamentName, homeTeamName=$homeTeamName, awayTeamName=$awayTeamName, marketId=$marketId, marketDesc=$marketDesc, specifier=$specifier, outcomeId=$outcomeId, outcomeDesc=$outcomeDesc, odds=$odds)"
        }
    }

    /**
     * The list may hold null entries; they print as null, and the others use BookingInfo's own
     * format.
     */
    override fun toString(): String {
        return "ShareBookingInfo(shareCode=$shareCode, shareUrl=$shareUrl, bookingInfoList=${this.bookingInfoList})"
    }
}
