package tracking

import analytics.Analytics

/** The bet history's analytics events. */
object BetHistoryTracker {
    fun trackDeleteTickets() {
        Analytics.instance.track("DraveNor_DeleteTickets", emptyMap())
    }
}
