/*
 * Loads pages of open bets and cash-out data from CashOutApi, plus a single bet's detail, and
 * delivers each emission to a caller callback as a Result. fetchOpenBets and fetchCashOuts both
 * route into fetchCashOutPage. That method picks a cursor-based query when either flag is set and
 * a numbered-page query otherwise. Each of the three list modes owns one Job field, so a new
 * request in a mode replaces that mode's earlier collection, or is dropped while it still runs
 * unless forceRefresh is set. Detail loading has its own job, which every new detail or page
 * request cancels.
 */
package app.mivorio

import app.cashout.CashOutApi
import app.util3.unwrapData
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.model.mivorio.CashOutData
import com.elnetia.plugin.elmelio.data.Bet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class MivoRioUseCaseImpl(private val repo: CashOutApi) : MivoRioUseCase {

    /**
     * Holds the collection for the numbered-page query, the branch taken when neither isFilter nor
     * isCashOut is set.
     */
    private var openBetsJob: Job? = null
    private var filterJob: Job? = null
    private var cashOutJob: Job? = null
    /**
     * Cancelled by a new detail request and by every page fetch, so a detail callback stops once
     * the list is reloaded.
     */
    private var betDetailJob: Job? = null

    private fun cancelBetDetailJob() {
        betDetailJob?.cancel()
    }

    /**
     * A null job counts as idle, so a mode that was never started never blocks; a cancelled or
     * finished job also reports false.
     */
    private fun Job?.isJobRunning(): Boolean = this != null && isActive && !isCompleted

    /**
     * Collection runs in the caller's scope, so it also stops when that scope is cancelled; each
     * asResult-wrapped emission reaches res in order.
     */
    private fun createJob(
        flow: Flow<CashOutData>,
        scope: CoroutineScope,
        res: (Result<CashOutData>) -> Unit,
    ) = flow.asResult().onEach { res(it) }.launchIn(scope)

    private fun getFilterOpenBets(
        traceId: String,
        eventId: String,
        pageSize: Int,
        lastId: String,
        isFilter: Boolean,
        isCashOut: Boolean,
    ): Flow<CashOutData> =
        repo.getCashOutFilterPage(traceId, eventId, pageSize, lastId, isFilter, isCashOut, null).map {
            // Cursor query: lastBetId and moreBets carry paging across calls, and the sixth
            // CashOutData argument is true here, while getOpenBets leaves it at its default.
            val data = it.unwrapData()
            CashOutData(
                data.totalNum, data.cashAbleBets, data.autoCashOuts,
                data.lastBetId, data.moreBets, true
            )
        }

    private fun getOpenBets(
        traceId: String,
        eventId: String,
        pageSize: Int,
        page: Int,
    ): Flow<CashOutData> =
        repo.getCashOutPageByFilter(traceId, eventId, pageSize, page.toString(), "", null).map {
            // Numbered-page query: the page index goes to the API as a string, and no cursor
            // fields are copied into the result.
            val res = it.unwrapData()
            CashOutData(res.totalNum, res.cashAbleBets, res.autoCashOuts)
        }

    override fun fetchOpenBets(
        scope: CoroutineScope,
        traceId: String,
        eventId: String,
        pageSize: Int,
        lastId: String,
        forceRefresh: Boolean,
        res: (Result<CashOutData>) -> Unit,
    ) {
        // Filtered mode is positioned only by lastId, so no page is passed here.
        fetchCashOutPage(
            scope,
            traceId,
            eventId,
            pageSize,
            lastId = lastId,
            isFilter = true,
            forceRefresh = forceRefresh,
            res = res,
        )
    }

    override fun getCashOutDetail(scope: CoroutineScope, betId: String, res: (Result<Bet>) -> Unit) {
        // Any earlier detail collection is cancelled first, so only the latest betId reports
        // through res.
        cancelBetDetailJob()
        betDetailJob = repo.getBet(betId, null).map { it.unwrapData() }.asResult().onEach { res(it) }.launchIn(scope)
    }

    override fun fetchCashOuts(
        scope: CoroutineScope,
        traceId: String,
        eventId: String,
        pageSize: Int,
        lastId: String,
        forceRefresh: Boolean,
        res: (Result<CashOutData>) -> Unit,
    ) {
        // Cash-out mode shares the cursor query with filtered mode but is tracked in cashOutJob,
        // so the two lists can load side by side.
        fetchCashOutPage(
            scope,
            traceId,
            eventId,
            pageSize,
            lastId = lastId,
            isCashOut = true,
            forceRefresh = forceRefresh,
            res = res,
        )
    }

    override fun fetchCashOutPage(
        scope: CoroutineScope,
        traceId: String,
        eventId: String,
        pageSize: Int,
        page: Int,
        lastId: String,
        isFilter: Boolean,
        isCashOut: Boolean,
        forceRefresh: Boolean,
        res: (Result<CashOutData>) -> Unit,
    ) {
        // Example: isFilter=false and isCashOut=true take the cursor query with lastId, while both
        // false use page and ignore lastId.
        val flow = if (isFilter || isCashOut) {
            getFilterOpenBets(traceId, eventId, pageSize, lastId, isFilter, isCashOut)
        } else {
            getOpenBets(traceId, eventId, pageSize, page)
        }

        // The detail job is cancelled even when the request below is then dropped as a duplicate.
        cancelBetDetailJob()

        // isFilter is checked first, so a call with both flags set is tracked in filterJob.
        when {
            isFilter -> {
                // Without forceRefresh, a request that arrives while the same mode is still
                // collecting returns here; res never sees it and the running job keeps delivering.
                if (!forceRefresh && filterJob.isJobRunning()) return
                filterJob?.cancel()
                filterJob = createJob(flow, scope, res)
            }
            isCashOut -> {
                if (!forceRefresh && cashOutJob.isJobRunning()) return
                cashOutJob?.cancel()
                cashOutJob = createJob(flow, scope, res)
            }
            else -> {
                if (!forceRefresh && openBetsJob.isJobRunning()) return
                openBetsJob?.cancel()
                openBetsJob = createJob(flow, scope, res)
            }
        }
    }
}
