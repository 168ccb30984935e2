/*
 * Wraps each call to VelriVioService in a cold Flow that emits one BaseResponse and runs the call
 * on Dispatchers.IO through flowOn, so collectors can stay on the main thread. A null service
 * result is replaced by an empty BaseResponse(). The call is made again on each new collection,
 * not cached.
 */
package app.brimetix.repo

import app.brimetix.service.VelriVioService
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.CryptoReconfirmStatus
import com.elnetia.android.brimetix.data.DepositHistoryStatusData
import com.elnetia.android.brimetix.velrivio.data.PixCpfData
import com.elnetia.android.brimetix.velrivio.data.PixKeyTypeItem
import com.elnetia.android.brimetix.velrivio.data.PixPendingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class VelriVioRepoImpl(private val service: VelriVioService) : VelriVioRepo {
    /**
     * The filter drops any response whose hasData() is false, including the empty null fallback,
     * so the flow may complete without emitting; the next three methods follow the same pattern.
     */
    override fun getPixKeyTypes(): Flow<BaseResponse<List<PixKeyTypeItem>>> =
        flow { emit(service.getPixKeyType() ?: BaseResponse()) }
            .filter { it.hasData() }
            .flowOn(Dispatchers.IO)


    override fun getPendingDeposits(
        page: Int,
        uid: String
    ): Flow<BaseResponse<List<PixPendingItem>>> =
        flow { emit(service.getPixPendingDeposit(page, uid) ?: BaseResponse()) }
            .filter { it.hasData() }
            .flowOn(Dispatchers.IO)


    override fun getCydaNexInfo(
        uid: String,
        tradeId: String
    ): Flow<BaseResponse<CydaNexResponse>> =
        flow { emit(service.getQrInformation(uid, tradeId) ?: BaseResponse()) }
            .filter { it.hasData() }
            .flowOn(Dispatchers.IO)


    override fun getPixCpf(
        uid: String
    ): Flow<BaseResponse<PixCpfData>> =
        flow { emit(service.getMaskedCpf(uid) ?: BaseResponse()) }
            .filter { it.hasData() }
            .flowOn(Dispatchers.IO)

    /**
     * With no filter, a null service result still reaches the collector as an empty
     * BaseResponse().
     */
    override fun getDepositHistoryStatus(
        channel: Int,
        uid: String
    ): Flow<BaseResponse<DepositHistoryStatusData>> =
        flow { emit(service.getDepositHistoryStatus(channel, uid) ?: BaseResponse()) }
            .flowOn(Dispatchers.IO)

    override fun getReconfirmStatus(currency: String): Flow<BaseResponse<CryptoReconfirmStatus>> =
        flow { emit(service.checkReconfirmStatus(currency) ?: BaseResponse()) }
            .flowOn(Dispatchers.IO)

    /**
     * All arguments go to the service unchanged, including a null couponId; unfiltered, the flow
     * emits exactly one response unless the call throws.
     */
    override fun pixTrade(
        channel: Int,
        byCrypto: Boolean,
        couponId: String?,
        amount: String,
        taxNo: String,
        id2: String,
    ): Flow<BaseResponse<CydaNexResponse>> =
        flow { emit(service.pixTrade(channel, byCrypto, couponId, amount, taxNo, id2) ?: BaseResponse()) }
            .flowOn(Dispatchers.IO)
}
