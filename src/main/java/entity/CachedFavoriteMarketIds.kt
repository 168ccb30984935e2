package entity

/** A row of the cache's CacheFavoriteMarketIds table: the user's favourite markets for one event. */
data class CachedFavoriteMarketIds(val eventId: String?, val productType: Int, val favoriteMarketIds: List<Int>?)
