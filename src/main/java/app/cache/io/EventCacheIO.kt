/*
 * Wraps the event cache DAO so callers get suspend functions that return Result values instead of
 * throwing. Each method switches to Dispatchers.IO, makes its DAO calls inside runCatching, and
 * logs any failure under the SB_CACHE_DB tag before returning it. The DAO is fetched from the
 * database once and then shared by all methods. Events, favorite market ids and market groups are
 * written separately, each keyed by an event id and a product type.
 */
package app.cache.io

import logging.Logger
import cache.EventCacheDao
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.MarketGroup
import com.elnetia.roomcache.ElneTiaCacheDB
import entity.CachedEvent
import entity.CachedFavoriteMarketIds
import entity.CachedMarketGroups
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import relation.EventWithMarkets

class EventCacheIO(
    private val cacheDb: ElneTiaCacheDB
) {
    /**
     * The DAO is created on first use and reused after that; lazy's default synchronized mode
     * means concurrent first calls on IO threads still get a single instance.
     */
    private val daoLazy = lazy {
        cacheDb.eventCacheDao()
    }

    private fun getDao(): EventCacheDao {
        return daoLazy.value
    }

    suspend fun getCacheEventCount(): Result<Int> {
        return withContext(Dispatchers.IO) {
            runCatching {
                getDao().countEvents()
            }.onFailure { Logger.tag("SB_CACHE_DB").log("get cache event count failed: $it") }
        }
    }

    /**
     * The eventId comes from the event itself and productType from type; getCacheEventMeta is
     * queried with an eventId and type, so the same type value must be used there.
     */
    suspend fun insertCacheEvent(event: Event, type: Int): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                getDao().insertEvent(
                    CachedEvent(
                        eventId = event.eventId,
                        productType = type,
                        event = event
                    )
                )
            }.onFailure { Logger.tag("SB_CACHE_DB").log("insert cache event failed: $it") }
        }
    }

    suspend fun insertCacheFavoriteMarketIds(
        eventId: String,
        type: Int,
        marketIds: List<Int>
    ): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                getDao().insertFavoriteMarketIds(
                    CachedFavoriteMarketIds(
                        eventId = eventId,
                        productType = type,
                        favoriteMarketIds = marketIds
                    )
                )
            }.onFailure { Logger.tag("SB_CACHE_DB").log("insert favorite market ids failed: $it") }
        }
    }

    suspend fun insertCacheMarketGroups(
        eventId: String,
        type: Int,
        marketGroups: List<MarketGroup>
    ): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                getDao().insertMarketGroups(
                    CachedMarketGroups(
                        eventId = eventId,
                        productType = type,
                        marketGroups = marketGroups
                    )
                )
            }.onFailure { Logger.tag("SB_CACHE_DB").log("insert cache market group failed: $it") }
        }
    }

    /**
     * A successful Result may still wrap null, so callers have to check for both failure and a
     * null value.
     */
    suspend fun getCacheEventMeta(eventId: String, type: Int): Result<EventWithMarkets?> {
        return withContext(Dispatchers.IO) {
            runCatching {
                getDao().getEventWithMarkets(eventId = eventId, type = type)
            }.onFailure {
                Logger.tag("SB_CACHE_DB").log("get cache event meta failed: $it")
            }
        }
    }

    suspend fun deleteEvents(): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // coroutineScope waits for all three clears; if one throws, the others are
                // cancelled and runCatching turns the exception into a failure, which can leave
                // some tables cleared and others not.
                coroutineScope {
                    // The three tables are cleared concurrently; any failure surfaces on await.
                    val deleteEvent = async { getDao().clearEvents() }
                    val deleteMarketGroups = async { getDao().clearMarketGroups() }
                    val deleteFavoriteMarketIds = async { getDao().clearFavoriteMarketIds() }
                    deleteEvent.await()
                    deleteMarketGroups.await()
                    deleteFavoriteMarketIds.await()
                }
            }.onFailure {
                Logger.tag("SB_CACHE_DB").log("delete events failed: $it")
            }
        }
    }

}
