/*
 * Suspending access to the cached event-detail store. It looks up an event with its markets by id
 * and type, inserts events, market groups and favourite market ids, clears each kind, and counts
 * events.
 */
package cache

import entity.CachedEvent
import entity.CachedFavoriteMarketIds
import entity.CachedMarketGroups
import relation.EventWithMarkets

interface EventCacheDao {
    suspend fun getEventWithMarkets(eventId: String, type: Int): EventWithMarkets?

    suspend fun insertEvent(event: CachedEvent)

    suspend fun insertMarketGroups(marketGroups: CachedMarketGroups)

    suspend fun insertFavoriteMarketIds(ids: CachedFavoriteMarketIds)

    suspend fun clearEvents()

    suspend fun clearMarketGroups()

    suspend fun clearFavoriteMarketIds()

    suspend fun countEvents(): Int
}
