/*
 * Fetches league options and market rules, combines them into a meta value, then picks league and
 * market ids from the request's preference and fetches the matching data. Each outcome reaches the
 * callback as a Result. Both public methods store their collection in one shared job, so starting
 * either one cancels the collection running before it. A response with bizCode 19003 becomes a
 * CustomException, and null list entries are dropped before they are turned into items.
 */
package com.elnetia.android.galvovio

import com.dorrimex.android.common.data.CustomException
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.galvovio.GalvoVioItem
import com.elnetia.android.data.galvovio.GalvoVioMeta
import com.elnetia.android.data.galvovio.GalvoVioRequest
import com.elnetia.android.data.galvovio.GalvoVioResponse
import com.elnetia.android.data.galvovio.toNonNullGalvoVioResponse
import com.elnetia.plugin.elmelio.data.BelvaDorSpotEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.elmelio.repo.ElmeLioRepo
import util.unwrapData

class GalvoVioUseCase(
    private val repo: ElmeLioRepo
) {
    /**
     * Shared by both public methods, so only the collection launched last stays active.
     */
    private var job: Job? = null

    private fun toItems(responses: List<GalvoVioResponse>): List<GalvoVioItem> {
        return responses.map { GalvoVioItem(it.toNonNullGalvoVioResponse()) }
    }

    fun getFilterOptsAndGalvoVioData(
        scope: CoroutineScope,
        request: GalvoVioRequest,
        res: (Result<GalvoVioMeta>) -> Unit
    ) {
        job?.cancel()
        // Holds the leagues and markets from the latest combine, so the later map can attach items
        // to them.
        var meta = GalvoVioMeta()
        job = repo.getGalvoVioLeagueOpts(
            "sr:sport:1", 3, request.startTime, request.endTime
        ).combine(
            repo.getRegularMarketRules(
                BelvaDorSpotEnum.SPORTS_PAGE_PRE_MATCH,
                "sr:sport:1"
            )
        ) { k, l -> meta = meta.copy(unwrapData(k)!!.leagues, l, emptyList()); meta }.flatMapMerge {
            // Without a league preference, all leagues with events and the first market are used
            val hasPreference = request.preference.leagueIds.isNotEmpty()
            val leagues = it.leagues.filter { l -> l.eventSize > 0 }.map { l -> l.id }
            val ids = request.preference.leagueIds.run {
                if (!hasPreference) {
                    leagues
                } else {
                    // For preferred leagues [a, b] and leagues with events [b, c], ids is [b], and
                    // the ids keep the preference's order.
                    this.intersect(leagues.toSet()).toList()
                }
            }
            // Whenever any league is preferred, the preferred market ids are used unchanged, even
            // if that list is empty.
            val markets = request.preference.marketIds.run {
                if (hasPreference) {
                    this
                } else {
                    it.markets.take(1).map { m -> m.getMarketId() }
                }
            }
            // An empty selection emits a built response with an empty list instead of calling the
            // repository, so the callback still receives meta with no items.
            if (ids.isEmpty()) {
                flow {
                    emit(
                        BaseResponse<List<GalvoVioResponse?>?>()
                            .apply {
                                bizCode = 10000
                                data = emptyList()
                            }
                    )
                }
            } else {
                repo.getGalvoVioData(request.copy(preference = request.preference.copy(ids, markets))).filterNotNull()
            }
        }.map {
            if (it.bizCode == 19003) {
                throw CustomException(null, it.bizCode.toString())
            }
            meta.copy(items = toItems(unwrapData(it)!!.filterNotNull()))
        }
            .asResult()
            .onEach(res)
            .launchIn(scope)
    }

    fun getGalvoVioData(
        scope: CoroutineScope,
        request: GalvoVioRequest,
        res: (Result<List<GalvoVioItem>>) -> Unit
    ) {
        job?.cancel()
        // Uses the same error and null handling as above, but builds no meta and applies no
        // preference filtering, so the request is passed on unchanged.
        job = repo.getGalvoVioData(request).filterNotNull().map {
            if (it.bizCode == 19003) {
                throw CustomException(null, it.bizCode.toString())
            }
            toItems(unwrapData(it)!!.filterNotNull())
        }.asResult().onEach(res).launchIn(scope)
    }
}
