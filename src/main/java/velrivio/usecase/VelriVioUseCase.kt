/*
 * Wraps repository calls for PIX deposit data. Four methods collect a repository flow in the
 * caller's scope, wrap each emission with asResult and pass it to a callback. Each of these keeps
 * its own job, so a repeat call cancels the earlier one. The other three methods return repository
 * flows uncollected, leaving collection and cancellation to the caller.
 */
package velrivio.usecase

import app.brimetix.repo.VelriVioRepo
import app.util3.unwrapData
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.CryptoReconfirmStatus
import com.elnetia.android.brimetix.data.DepositHistoryStatusData
import com.elnetia.android.brimetix.velrivio.data.PixCpfData
import com.elnetia.android.brimetix.velrivio.data.PixKeyTypeItem
import com.elnetia.android.brimetix.velrivio.data.PixPendingItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class VelriVioUseCase(
    private val repo: VelriVioRepo
) {

    /**
     * Each field tracks one callback method's collection. Different request kinds run side by
     * side, but a second call of the same kind replaces the first.
     */
    private var keyTypesJob: Job? = null
    private var cpfJob: Job? = null
    private var tradeJob: Job? = null
    private var pendingJob: Job? = null

    fun getPixCpf(scope: CoroutineScope, uid: String, res: (Result<BaseResponse<PixCpfData>>) -> Unit) {
        cpfJob?.cancel()
        cpfJob = repo.getPixCpf(uid)
            .map { it }
            .asResult()
            .onEach { res(it) }
            .launchIn(scope)
    }

    fun getVelriVioData(scope: CoroutineScope, res: (Result<List<PixKeyTypeItem>>) -> Unit) {
        keyTypesJob?.cancel()
        keyTypesJob = repo.getPixKeyTypes()
            .map { result -> result.unwrapData() }
            .asResult()
            .onEach { res(it) }
            .launchIn(scope)
    }

    fun getPixPendingDeposit(scope: CoroutineScope, page: Int, uid: String, res: (Result<List<PixPendingItem>>) -> Unit) {
        // Asking for a new page cancels collection of any earlier page, so a stale page's result
        // does not reach the callback.
        pendingJob?.cancel()
        pendingJob = repo.getPendingDeposits(page, uid)
            .map { result -> result.unwrapData() }
            .asResult()
            .onEach { res(it) }
            .launchIn(scope)
    }

    fun getQrCodeInfo(scope: CoroutineScope, uid: String, tradeId: String, res: (Result<BaseResponse<CydaNexResponse>>) -> Unit) {
        tradeJob?.cancel()
        tradeJob = repo.getCydaNexInfo(uid, tradeId)
            .map { it }
            .asResult()
            .onEach { res(it) }
            .launchIn(scope)
    }

    fun getDepositHistoryStatus(channel: Int, uid: String): Flow<BaseResponse<DepositHistoryStatusData>> =
        repo.getDepositHistoryStatus(channel, uid)

    fun getReconfirmStatus(currency: String): Flow<BaseResponse<CryptoReconfirmStatus>> =
        repo.getReconfirmStatus(currency)

    /**
     * couponId is nullable and is passed to the repository as is.
     */
    fun pixTrade(
        channel: Int,
        byCrypto: Boolean,
        couponId: String?,
        amount: String,
        taxNo: String,
        id2: String,
    ): Flow<BaseResponse<CydaNexResponse>> = repo.pixTrade(channel, byCrypto, couponId, amount, taxNo, id2)
}
