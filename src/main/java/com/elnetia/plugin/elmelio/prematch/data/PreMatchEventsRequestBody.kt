package com.elnetia.plugin.elmelio.prematch.data

/**
 * The body of the pre-match event list requests (wapConfigurableEventsByOrder, oddsFilteredEvents).
 * A null field is left out of the JSON. tournamentIds holds one list of ids; dates are epoch millis;
 * page counts from 1.
 */
data class PreMatchEventsRequestBody(
    val sportId: String,
    val sortBy: Int,
    val productType: Int,
    val tournamentIds: List<List<String>>? = null,
    val dateFrom: Long? = null,
    val dateTo: Long? = null,
    val date: Long? = null,
    val size: Int? = null,
    val page: Int? = null,
    val marketId: String? = null,
    val oddsFilter: OddsFilter? = null,
    val userId: String? = null,
) {
    /** Events with an outcome of the market whose odds lie between min and max. */
    data class OddsFilter(val min: Double, val max: Double)
}
