/*
 * Builds a stream of one event's details, together with its market groups and favorite market ids,
 * from a local cache and two remote repositories. fetchEventMeta merges a single cache read with a
 * remote fetch. Every value from either source is stored in the shared eventMeta field. The remote
 * path fetches the event, caches it, and then chooses which extra lists to fetch. Any list it
 * skips is filled from the last stored eventMeta, and fetched lists are written to the cache as
 * they arrive.
 */
package com.elnetia.plugin.event

import app.cache.io.EventCacheIO
import app.lorvemex.LorveMexRepo
import app.util3.ApiException
import app.util3.unwrapData
import logging.Logger
import android.text.TextUtils as TextUtil
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.android.auth.AccountHelper
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.MarketGroup
import com.elnetia.plugin.elmelio.data.ServerProductStatus
import com.elnetia.plugin.elmelio.data.ServerProductStatusHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.withContext
import patron.GooglePlayRepository
import relation.EventWithMarkets

class EventUseCase(
    private val lorveMexRepo: LorveMexRepo,
    private val patronRepo: GooglePlayRepository,
    private val cacheIO: EventCacheIO,
) {
    private val accountHelper by lazy { AccountHelper.getInstance() }

    /**
     * Holds the last value emitted by fetchEventMeta, from the cache or the remote path. The
     * remote branches use its market groups and favorite ids as fallbacks, so what they fill in
     * depends on which emission came before. It starts as an empty EventWithMarkets.
     */
    private var eventMeta = EventWithMarkets()

    /**
     * Emits at most one value, and nothing when the cache read fails or yields null.
     */
    private fun fetchCacheEventMeta(eventId: String, sportType: Int): Flow<EventWithMarkets> = flow {
        cacheIO.getCacheEventMeta(eventId, sportType).getOrNull()?.let { emit(it) }
    }

    private fun fetchRemoteEvent(
        eventId: String,
        sportType: Int,
        marketsGroupId: Int,
        needFavoriteMarketIds: Boolean,
        productStatus: ServerProductStatus.Product
    ): Flow<EventWithMarkets> {
        return lorveMexRepo.getEventDetails(sportType, eventId, marketsGroupId)
            .map {
                // Throws only when the event id is non-empty, a status was parsed, and that status
                // reports not serving. A null status lets the data through to unwrapData.
                val serverProductStatus = ServerProductStatusHelper.getServerProductStatus(it.message)
                // An event whose product is not currently in serving is reported as an API error
                if (!TextUtil.isEmpty(it.data.eventId) && serverProductStatus?.isInServing(productStatus) == false) {
                    throw ApiException(it.bizCode, it.message)
                }
                it.unwrapData()
            }
            .onEach { event -> insertCacheEvent(event, sportType) }
            .flatMapMerge { event ->
                val sportId = event.sport?.id?.takeIf { it.isNotBlank() }
                // Blank ids become null here. For example, with needFavoriteMarketIds true and a
                // signed-in user but a sport id of "", every fetch branch is skipped and the else
                // case runs.
                val userId = accountHelper.userId?.takeIf { it.isNotBlank() }
                when {
                    // combine emits only after both flows emit. If the favorites fetch fails, the
                    // last stored favorites are used instead.
                    needFavoriteMarketIds && userId != null && sportId != null -> {
                        // The favorites flow catches its own errors and completes empty, and that
                        // empty completion is what triggers onEmpty.
                        combine(
                            fetchRemoteMarketGroups(sportId, eventId, sportType),
                            fetchRemoteFavoriteMarketIds(sportId, eventId, sportType, userId)
                                .onEmpty { emit(eventMeta.favoriteMarketIds.orEmpty()) },
                        ) { marketGroups, favoriteMarketIds ->
                            EventWithMarkets(
                                event,
                                marketGroups,
                                favoriteMarketIds,
                            )
                        }
                    }
                    // With no signed-in user, only the market groups are fetched.
                    needFavoriteMarketIds && sportId != null -> {
                        fetchRemoteMarketGroups(sportId, eventId, sportType)
                            .map { marketGroups ->
                                EventWithMarkets(
                                    event,
                                    marketGroups,
                                    eventMeta.favoriteMarketIds,
                                )
                            }
                    }
                    // Reached when needFavoriteMarketIds is false, yet favorites are still fetched
                    // for a signed-in user. Because that flow catches its errors, a failed
                    // favorites call emits nothing for this event.
                    userId != null && sportId != null -> {
                        fetchRemoteFavoriteMarketIds(sportId, eventId, sportType, userId)
                            .map { favoriteMarketIds ->
                                EventWithMarkets(
                                    event,
                                    eventMeta.marketGroups,
                                    favoriteMarketIds,
                                )
                            }
                    }
                    else -> {
                        // Emits the event just fetched, with market groups and favorites from the
                        // last stored eventMeta.
                        flow {
                            emit(
                                EventWithMarkets(
                                    event,
                                    eventMeta.marketGroups,
                                    eventMeta.favoriteMarketIds,
                                )
                            )
                        }
                    }
                }
            }
    }

    /**
     * This flow has no catch, so a failure here ends the merged flow from fetchEventMeta with that
     * error.
     */
    private fun fetchRemoteMarketGroups(sportId: String, eventId: String, sportType: Int): Flow<List<MarketGroup>> {
        return lorveMexRepo.getMarketGroups(sportId)
            .map { it.unwrapData() }
            .onEach { cacheIO.insertCacheMarketGroups(eventId, sportType, it) }
    }

    fun fetchEventMeta(
        eventId: String,
        sportType: Int,
        marketsGroupId: Int,
        needFavoriteMarketIds: Boolean,
        productStatus: ServerProductStatus.Product
    ): Flow<Result<EventWithMarkets>> {
        // merge collects both sources concurrently, so the cache value and the remote values are
        // each stored in eventMeta in whatever order they arrive.
        return merge(
            fetchCacheEventMeta(eventId, sportType),
            fetchRemoteEvent(eventId, sportType, marketsGroupId, needFavoriteMarketIds, productStatus)
        )
            .onEach { eventMeta = it }
            .asResult()
    }

    fun fetchRemoteFavoriteMarketIds(
        sportId: String, eventId: String, sportType: Int, userId: String
    ): Flow<List<Int>> {
        // An error from the repository, from unwrapData or from the cache write is logged, and the
        // flow then completes without emitting.
        return patronRepo.getFavoriteMarketIds(sportId, sportType, userId)
            .map { it.unwrapData() }
            .onEach { cacheIO.insertCacheFavoriteMarketIds(eventId, sportType, it) }
            .catch { Logger.log("fetch remote favorite market ids failed: $it") }
    }

    /**
     * Runs the cache write on the IO dispatcher. fetchRemoteEvent ignores the returned Result, so
     * a failed write does not stop the event flow.
     */
    suspend fun insertCacheEvent(event: Event, sportType: Int): kotlin.Result<Unit> = withContext(Dispatchers.IO) {
        cacheIO.insertCacheEvent(event, sportType)
    }
}
