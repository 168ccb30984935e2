package entity

import com.elnetia.plugin.elmelio.data.Event

/** A row of the cache's CacheEvent table: one event per id and product type. */
data class CachedEvent(val eventId: String?, val productType: Int, val event: Event?)
