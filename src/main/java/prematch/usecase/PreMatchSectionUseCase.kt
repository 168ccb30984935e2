/*
 * Loads pre-match and live sports events for a section screen and hands each result to a caller's
 * callback as a Result. Each public method serializes its request body to JSON, gets a flow from
 * the repo, transforms it through PreMatchEvents helpers, and launches it in the caller's scope.
 * Before launching, each method cancels the job it started last time, so only the newest request
 * of each kind keeps emitting. Pre-match fetches go through one helper that picks a filtered or
 * plain endpoint from the odds range. Live and pre-match loads can be tracked per tournament, so
 * one tournament's load can be stopped without touching the others.
 */
package prematch.usecase

import app.json.JsonParser2
import app.prematch.PreMatchEvents
import app.elmelio.repo.ElmeLioRepo
import app.util.ServiceLocator
import app.util3.unwrapData
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.Categories
import com.elnetia.plugin.elmelio.data.EventCountData
import com.elnetia.plugin.elmelio.data.PreMatchSportsData
import com.elnetia.plugin.elmelio.prematch.data.LiveEventsRequestBody
import com.elnetia.plugin.elmelio.prematch.data.PreMatchEventsRequestBody
import com.elnetia.plugin.elmelio.prematch.data.PreMatchSortType
import com.elnetia.plugin.elmelio.prematch.data.PreMatchWrappedData
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class PreMatchSectionUseCase(private val repo: ElmeLioRepo) {
    private var sportGroupJob: Job? = null
    private var preMatchOrderJob: Job? = null
    private var eventCountJob: Job? = null
    private var liveAndPreMatchJob: Job? = null
    private var preMatchEventsJob: Job? = null
    /**
     * Holds live-plus-pre-match jobs keyed by tournament id. Entries are replaced but never
     * removed, and cancelAll leaves these jobs and eventCountJob running.
     */
    private val tournamentJobs = mutableMapOf<String, Job>()
    /**
     * Resolved from the service locator on first use, so the repo calls below are the first point
     * where it is needed.
     */
    private val json: JsonParser2 by lazy { ServiceLocator.getWebService() }

    private fun getPreMatchSportsFlow(
        ignoreOddsFilter: Boolean,
        body: PreMatchEventsRequestBody
    ): Flow<BaseResponse<PreMatchSportsData>> {
        // The odds filter counts only when both bounds are above zero. A missing filter reads as
        // zero, so min "1.5" with max "0" or no filter at all falls back to the plain fetch. A
        // bound that is not numeric makes the BigDecimal constructor throw.
        val isOddsFilterEnabled = if (ignoreOddsFilter) {
            false
        } else {
            val min = body.oddsFilter?.let { BigDecimal(it.min) } ?: BigDecimal.ZERO
            val max = body.oddsFilter?.let { BigDecimal(it.max) } ?: BigDecimal.ZERO

            min > BigDecimal.ZERO && max > BigDecimal.ZERO
        }
        val requestBody = json.toJson(body)

        // Event type codes: 3 for pre-match events, 1 for live events
        return if (isOddsFilterEnabled) {
            // The filtered endpoint takes no event type code, unlike the plain fetch below.
            repo.fetchFilteredEvents(requestBody)
        } else {
            repo.fetchEvents(requestBody, 3)
        }
    }

    /**
     * Cancels the job but keeps the map entry. An unknown id does nothing.
     */
    fun cancelTournament(tournamentId: String) {
        tournamentJobs[tournamentId]?.cancel()
    }

    fun cancelAll() {
        sportGroupJob?.cancel()
        preMatchOrderJob?.cancel()
        liveAndPreMatchJob?.cancel()
        preMatchEventsJob?.cancel()
    }

    fun getEventsWhenOnlySortByLeague(
        scope: CoroutineScope,
        preMatchRequestBody: PreMatchEventsRequestBody,
        market: RegularMarketRule,
        res: (Result<PreMatchWrappedData>) -> Unit
    ){
        preMatchEventsJob?.cancel()
        // Each pre-match response starts a live fetch, and its live emissions are paired with that
        // response. The merge below always ignores the odds filter, whatever the request holds.
        preMatchEventsJob = repo.fetchEvents(json.toJson(preMatchRequestBody), 3)
            .flatMapMerge { response ->
                val preMatchData = response.unwrapData()

                // Asks for live events of the first pre-match tournament only. With no
                // tournaments, tournamentIds is a list holding one empty list.
                val liveBody = LiveEventsRequestBody(
                    sportId = preMatchRequestBody.sportId,
                    sortBy = PreMatchSortType.LEAGUE.value,
                    page = 1,
                    tournamentIds = preMatchData.tournaments
                        .firstOrNull()
                        ?.let { listOf(listOf(it.id)) }
                        ?: listOf(emptyList<String>())
                )

                repo.fetchEvents(json.toJson(liveBody), 1).map { live ->
                    live to response
                }
            }
            .map { (live, preMatch) ->
                PreMatchEvents.mergeLiveAndPreMatch(
                    live = live,
                    preMatch = preMatch,
                    sportId = preMatchRequestBody.sportId,
                    oddsFilter = preMatchRequestBody.oddsFilter,
                    market = market,
                    ignoreOddsFilter = true
                )
            }
            .asResult()
            .onEach(res)
            .launchIn(scope)
    }

    fun getLeagueFilterOptions(
        scope: CoroutineScope,
        sportId: String,
        sortType: Int,
        startDate: String?,
        endDate: String?,
        marketType: String?,
        res: (Result<List<Categories>>) -> Unit
    ) {
        sportGroupJob?.cancel()
        // Each sport group response is reduced to its categories before being wrapped in a Result.
        sportGroupJob = repo.fetchSportGroup(sportId, sortType, startDate, endDate, marketType)
            .map(PreMatchEvents::collectCategories)
            .asResult()
            .onEach(res)
            .launchIn(scope)
    }

    fun getLiveAndPreMatchEventsByOrder(
        scope: CoroutineScope,
        liveRequestBody: LiveEventsRequestBody,
        preMatchRequestBody: PreMatchEventsRequestBody,
        market: RegularMarketRule,
        ignoreOddsFilter: Boolean,
        tournamentId: String?,
        res: (Result<PreMatchWrappedData>) -> Unit
    ) {
        // The shared job is cancelled even when this call is tracked under a tournament id.
        liveAndPreMatchJob?.cancel()
        // Stops an earlier load for the same tournament, so each id has at most one running job.
        tournamentId?.let { tournamentJobs[it]?.cancel() }
        val liveEventsRequest = json.toJson(liveRequestBody)

        // combine waits until both flows have emitted once, then merges again with the latest
        // value of each whenever either emits. The job is stored under the tournament id when one
        // is given, otherwise as the shared job.
        repo.fetchEvents(liveEventsRequest, 1)
            .combine(getPreMatchSportsFlow(ignoreOddsFilter, preMatchRequestBody)) { live, preMatch ->
                PreMatchEvents.mergeLiveAndPreMatch(
                    live = live,
                    preMatch = preMatch,
                    sportId = liveRequestBody.sportId,
                    oddsFilter = preMatchRequestBody.oddsFilter,
                    market = market,
                    ignoreOddsFilter = ignoreOddsFilter
                )
            }
            .asResult()
            .onEach(res)
            .launchIn(scope)
            .also { job ->
                if (tournamentId != null) tournamentJobs[tournamentId] = job
                else liveAndPreMatchJob = job
            }
    }

    fun getPreMatchEventCounts(
        scope: CoroutineScope,
        requestBody: PreMatchEventsRequestBody,
        res: (Result<EventCountData>) -> Unit
    ) {
        eventCountJob?.cancel()
        // unwrapData pulls the payload out of the response before asResult wraps it for the
        // callback.
        eventCountJob = repo.fetchEventCounts(json.toJson(requestBody))
            .map { response -> response.unwrapData() }
            .asResult()
            .onEach(res)
            .launchIn(scope)
    }

    fun getPreMatchEventsByOrder(
        scope: CoroutineScope,
        requestBody: PreMatchEventsRequestBody,
        market: RegularMarketRule,
        ignoreOddsFilter: Boolean,
        startTime: Long,
        res: (Result<PreMatchWrappedData>) -> Unit
    ) {
        preMatchOrderJob?.cancel()

        // Each pre-match response becomes a page built from startTime in milliseconds. This is the
        // only path that does not merge in live events.
        preMatchOrderJob = getPreMatchSportsFlow(ignoreOddsFilter, requestBody)
            .map { response ->
                PreMatchEvents.buildPreMatchPage(
                    response = response,
                    startTimeMs = startTime,
                    sportId = requestBody.sportId,
                    market = market,
                    oddsFilter = requestBody.oddsFilter
                )
            }
            .asResult()
            .onEach(res)
            .launchIn(scope)
    }

}
