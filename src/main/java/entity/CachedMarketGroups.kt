package entity

import com.elnetia.plugin.elmelio.data.MarketGroup

/** A row of the cache's CacheMarketGroup table: the market groups shown with one event. */
data class CachedMarketGroups(val eventId: String?, val productType: Int, val marketGroups: List<MarketGroup>?)
