package response

/** A cached response: the JSON of one end point and extra identifier (a row of `sporty_bet_table`). */
data class ResponseCacheEntry(
    val endPoint: String?,
    val extraIdentifier: String?,
    val responseJsonString: String?,
)
