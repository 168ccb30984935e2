/*
 * Groups a share code and URL with the shared bookings; each booking names an event, market and
 * outcome with its odds.
 */
package app.booking.model

data class ShareBookingInfo(
    val shareCode: String?,
    val shareUrl: String?,
    val bookingInfoList: List<BookingInfo>
) {
    /**
     * Each field defaults to empty, not null, when omitted.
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
    )
}
