package cashout2

import app.cashout.CashOutApi
import app.util.SharedPrefs
import app.util3.unwrapData
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.model.mivorio.CashOutData
import com.elnetia.plugin.elmelio.data.CashOutBet
import com.elnetia.plugin.elmelio.data.CashOutLiteInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * MivoRioUseCase
 *
 * Fetches and manages open-bet / cashout-bet data.
 *
 * Public surface:
 *  - getCashOutAmount()        — fetch cashout amount for a single bet
 *  - getCashOutLiteInfo()      — fetch lite summary info for a bet id
 *  - requestBets()             — load a page (or filtered page) of bets
 *  - loadFilteredBets()        — shorthand for the filtered pipeline
 *  - loadBetsPage()            — shorthand for the lite pipeline
 */
class MivoRioUseCase(
    private val repo: CashOutApi,
) {
    private companion object

    // ---------------------------------------------------------------------------
    // State
    // ---------------------------------------------------------------------------

    /** Active job for filtered (search/filter) requests. */
    private var filterJob: Job? = null

    /** Active job for normal paged requests. */
    private var pageJob: Job? = null

    /** Active job for lite requests. */
    private var liteJob: Job? = null

    // ---------------------------------------------------------------------------
    // Runtime feature flags — resolved once at construction time
    // ---------------------------------------------------------------------------

    /**
     * When true, requests are routed to the "v2" API version.
     */
    private val jsCashoutFormulaEnabled: Boolean =
        SharedPrefs.getBoolean(
            "elnetia",
            "js_cashout_formula_enabled",
            false,
        )

    /**
     * When either flag is true, API version is routed to "v2".
     */
    private val phase3ApiV2Enabled: Boolean =
        SharedPrefs.getBoolean(
            "elnetia",
            "cashout_phase3_api_v2_enabled",
            false,
        )

    /**
     * Resolves the active API version from the current flag state:
     * "v2" if any flag is enabled, otherwise null.
     */
    private fun apiVersion(): String? {
        // Both flags are read once when the instance is built, so a later preference change only
        // takes effect in a new instance. For example, js off and phase3 on gives "v2", and both
        // off gives null, meaning no version is sent.
        return if (jsCashoutFormulaEnabled || phase3ApiV2Enabled) "v2" else null
    }

    // ---------------------------------------------------------------------------
    // Internal helpers
    // ---------------------------------------------------------------------------

    /**
     * Collects [flow] as [Result]s in [scope], passing each emission to [res].
     */
    private fun launchJob(
        flow: Flow<CashOutData>,
        scope: CoroutineScope,
        res: (Result<CashOutData>) -> Unit,
    ): Job = flow.asResult().onEach { res(it) }.launchIn(scope)

    /** Returns true when there is an active in-flight job for a pipeline slot. */
    private fun isJobBusy(job: Job?) = job?.isActive == true && job.isCompleted.not()

    // ---------------------------------------------------------------------------
    // Flow builders
    // ---------------------------------------------------------------------------

    /**
     * Builds the flow for a filtered page request.
     *
     * Called when [isFiltered] or [isLite] is true so the repository routes to the
     * filtered cashout request instead of the standard pagination request.
     */
    private fun getFilterOpenBets(
        traceId: String,
        eventId: String,
        pageSize: Int,
        lastId: String,
        isFiltered: Boolean,
        isLite: Boolean,
    ): Flow<CashOutData> {
        // The filtered builder passes lastBetId, moreBets and a trailing true into CashOutData.
        // The page builder below never passes these.
        return repo
            .getCashOutFilterPage(
                traceId,
                eventId,
                pageSize,
                lastId,
                isFiltered,
                isLite,
                apiVersion(),
            )
            .map { it.unwrapData() }
            .map { payload ->
                CashOutData(
                    payload.totalNum,
                    payload.cashAbleBets,
                    payload.autoCashOuts,
                    payload.lastBetId,
                    payload.moreBets,
                    true,
                )
            }
    }

    /**
     * Builds the flow for a bet page request.
     *
     * When [eventId] is non-empty, two calls are combined:
     *   1. A page request (carries cashAbleBets and autoCashOuts).
     *   2. An event-level call (carries totalNumByEventId, used as the total).
     *
     * When [eventId] is empty a single page call is made and its totalNum is used
     * as the total instead.
     */
    private fun getOpenBets(
        traceId: String,
        eventId: String,
        pageSize: Int,
        index: Int,
        lastId: String,
    ): Flow<CashOutData> {
        // When an event id is given, the page index is not sent.
        val pageCursor = if (eventId.isNotEmpty()) "" else index.toString()

        return if (eventId.isNotEmpty()) {
            // combine waits until both sources have emitted, then re-emits whenever either one
            // emits again. The total always comes from the event-level response, never from the
            // page payload.
            combine(
                repo.getCashOutPageByFilter(traceId, eventId, pageSize, pageCursor, lastId, apiVersion()),
                repo.getCashOutPage(eventId),
            ) { pageResponse, eventResponse ->
                val page = pageResponse.unwrapData()
                // Only three fields are set here, so lastBetId and moreBets from the page response
                // are not carried over.
                CashOutData(
                    eventResponse.unwrapData().totalNumByEventId,
                    page.cashAbleBets,
                    page.autoCashOuts,
                )
            }
        } else {
            // eventId is empty on this branch, and the page index string is sent as the cursor.
            repo.getCashOutPageByFilter(traceId, eventId, pageSize, pageCursor, lastId, apiVersion())
                .map { it.unwrapData() }
                .map { payload ->
                    CashOutData(
                        payload.totalNum,
                        payload.cashAbleBets,
                        payload.autoCashOuts,
                    )
                }
        }
    }

    // ---------------------------------------------------------------------------
    // Public API
    // ---------------------------------------------------------------------------

    /**
     * Loads a filtered page of open bets (search / filter scenario).
     *
     * Always launches into the filter pipeline.
     *
     * @param scope    coroutine scope that owns the collection
     * @param traceId  trace identifier passed to the API
     * @param eventId  event id passed to the API
     * @param pageSize page size passed to the API
     * @param lastId   pagination cursor (last bet id seen)
     * @param force    when false, skips the request if one is already in-flight
     * @param res      result callback — invoked on every emission
     */
    fun loadFilteredBets(
        scope: CoroutineScope,
        traceId: String,
        eventId: String,
        pageSize: Int,
        lastId: String,
        force: Boolean,
        res: (Result<CashOutData>) -> Unit,
    ) {
        // Goes through the filter slot, so it never cancels or blocks on a lite or page request.
        requestBets(
            scope = scope,
            traceId = traceId,
            eventId = eventId,
            pageSize = pageSize,
            lastId = lastId,
            isFiltered = true,
            isLite = false,
            force = force,
            res = res,
        )
    }

    /**
     * Loads a page of open bets through the lite pipeline.
     *
     * @param scope    coroutine scope that owns the collection
     * @param traceId  trace identifier passed to the API
     * @param eventId  event id passed to the API
     * @param pageSize page size passed to the API
     * @param lastId   pagination cursor (last bet id seen)
     * @param force    when false, skips the request if one is already in-flight
     * @param res      result callback — invoked on every emission
     */
    fun loadBetsPage(
        scope: CoroutineScope,
        traceId: String,
        eventId: String,
        pageSize: Int,
        lastId: String,
        force: Boolean,
        res: (Result<CashOutData>) -> Unit,
    ) {
        // Goes through the lite slot. index keeps its default of 0, which the filtered builder
        // never reads.
        requestBets(
            scope = scope,
            traceId = traceId,
            eventId = eventId,
            pageSize = pageSize,
            lastId = lastId,
            isFiltered = false,
            isLite = true,
            force = force,
            res = res,
        )
    }

    /**
     * Routes a bet page request to the correct internal pipeline based on
     * [isFiltered] and [isLite] flags, building the flow with [getFilterOpenBets]
     * or [getOpenBets].
     *
     * Pipeline selection:
     *  - isFiltered → filtered request, filter job slot
     *  - isLite     → filtered request, lite job slot
     *  - neither    → normal page request or combined event call, page job slot
     *
     * Guard logic: when [force] is false, the incoming request is dropped if a
     * previous request on the same pipeline slot is still active.
     */
    fun requestBets(
        scope: CoroutineScope,
        traceId: String,
        eventId: String,
        pageSize: Int,
        index: Int = 0,
        lastId: String = "",
        isFiltered: Boolean = false,
        isLite: Boolean = false,
        force: Boolean,
        res: (Result<CashOutData>) -> Unit,
    ) {
        // The flow is built before the busy check, so a dropped request leaves its flow
        // uncollected and discarded.
        val flow: Flow<CashOutData> = when {
            isFiltered || isLite -> getFilterOpenBets(
                traceId = traceId,
                eventId = eventId,
                pageSize = pageSize,
                lastId = lastId,
                isFiltered = isFiltered,
                isLite = isLite,
            )
            else -> getOpenBets(
                traceId = traceId,
                eventId = eventId,
                pageSize = pageSize,
                index = index,
                lastId = lastId,
            )
        }

        when {
            // isFiltered is checked first, so a call with both flags true uses the filter slot.
            // The builder still receives both flags.
            isFiltered -> {
                // isJobBusy reduces to isActive, so a completed or cancelled job never blocks. A
                // force call always gets through.
                if (!force && isJobBusy(filterJob)) return
                // The previous collector is cancelled before its slot is overwritten, so only one
                // flow per slot feeds res at a time. Cancelling a finished job does nothing.
                filterJob?.cancel()
                filterJob = launchJob(flow, scope, res)
            }

            isLite -> {
                // Same rule as the filter slot: without force, a request is dropped while the lite
                // job is still active.
                if (!force && isJobBusy(liteJob)) return
                liteJob?.cancel()
                liteJob = launchJob(flow, scope, res)
            }

            else -> {
                // Same rule for the page slot. It covers both the single page call and the
                // combined event call.
                if (!force && isJobBusy(pageJob)) return
                pageJob?.cancel()
                pageJob = launchJob(flow, scope, res)
            }
        }
    }

    /**
     * Fetches the current cashout amount for [bet].
     *
     * Guards (all must pass before a request is made):
     *  1. [CashOutBet.stake] must be non-null.
     *  2. When no API version is set, the selections must be present and every
     *     selection must have a non-null subBetId.
     *
     * Both guards return silently.
     *
     * @param scope coroutine scope that owns the collection
     * @param bet   cashout bet model to query
     * @param res   result callback — invoked with the resolved [CashOutLiteInfo]
     */
    fun getCashOutAmount(
        scope: CoroutineScope,
        bet: CashOutBet,
        res: (Result<CashOutLiteInfo>) -> Unit,
    ) {
        // Guard: stake is required to compute cashout amount.
        bet.stake ?: return

        // Guard: without an API version, every selection must carry a sub-bet id.
        if (apiVersion() == null && bet.selections?.any { it.subBetId == null } != false) return

        // Reaching here with no API version means selections was non-null. An empty list still
        // passes, because any() is false for it. This request is not tracked in a job slot, so
        // repeated calls run side by side and each one invokes res.
        repo.requestCashOut(bet, apiVersion())
            .map { it.unwrapData() }
            .asResult()
            .onEach { res(it) }
            .launchIn(scope)
    }

    /**
     * Fetches lite summary info for a specific [betId].
     *
     * @param betId the bet to get the cashout info for
     * @return a [Flow] of [Result]s with the lite info
     */
    fun getCashOutLiteInfo(betId: String): Flow<Result<CashOutLiteInfo>> {
        // Nothing is launched here. The caller owns collection and cancellation, and no job slot
        // guards against overlapping calls.
        return repo.getCashOutLiteInfo(betId).map { it.unwrapData() }.asResult()
    }
}
