package app.pelladex.ui

/** The slip sheet's page that shows the view model's ticket. */
const val CURRENT_SLIP = 0

/**
 * Where a slip's ticket stands: its schedule and its market page. The default instance stands for
 * no ticket.
 */
data class BetIndex(val scheduleId: String, val marketIndex: Int) {
    companion object {
        val defaultInstance = BetIndex("", 0)

        fun betIndex(scheduleId: String, marketIndex: Int) = BetIndex(scheduleId, marketIndex)
    }
}
