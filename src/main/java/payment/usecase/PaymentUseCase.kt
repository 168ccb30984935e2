/*
 * Turns each payment API call into a stream of Result values passed to a caller's callback:
 * Loading first, then one Success per response, or Failure if the source throws. Each public
 * method cancels its own previous job, then launches the new stream in the given scope. Five
 * private wrapper flows wrap each raw response in Result.Success. The operators onStart, catch and
 * onEach are layered on top of each wrapper, and launchIn starts collection. Deposit and withdraw
 * request objects are turned into JSON strings before reaching the API.
 */
package payment.usecase

import cydanex.CydaNexApi
import com.google.gson.Gson
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.AssetData
import com.elnetia.android.data.CydaNexData
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.WithDrawInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import payment2.DepositRequestInfo
import payment2.WithdrawRequestInfo

class PaymentUseCase(
    private val payApiRepo: CydaNexApi
) {

    /**
     * Each job field holds the latest launched stream for one request kind and is only read to
     * cancel it when that kind is requested again.
     */
    private var depositJob: Job? = null

    private var withdrawJob: Job? = null

    private var cydaNexJob: Job? = null

    private var bankAssetsJob: Job? = null

    private var withdrawInfoJob: Job? = null

    fun getBankAssets(
        scope: CoroutineScope,
        countryId: Int,
        pageSize: Int,
        result: (Result<BaseResponse<AssetData>>) -> Unit
    ) {
        // Cancelling first stops an earlier assets query from delivering results once a newer one
        // has started.
        bankAssetsJob?.cancel()
        // Operator order matters: Loading is emitted before the source is collected; catch only
        // sees exceptions from upstream, so an exception thrown inside the callback is not turned
        // into Failure and ends the job instead. For one response r the callback gets Loading then
        // Success(r); if the source throws e first, Loading then Failure(e).
        bankAssetsJob = BankAssetsFlow(payApiRepo.fetchAssets(countryId, pageSize))
            .onStart { emit(Result.Loading) }
            .catch { emit(Result.Failure(it)) }
            .onEach { result.invoke(it) }
            .launchIn(scope)
    }

    fun getCydaNex(
        scope: CoroutineScope,
        tradeId: String,
        result: (Result<BaseResponse<CydaNexData>>) -> Unit
    ) {
        // Same cancel-then-relaunch rule, keyed on this trade-detail job only.
        cydaNexJob?.cancel()
        cydaNexJob = CydaNexFlow(payApiRepo.fetchTradeDetail(tradeId))
            .onStart { emit(Result.Loading) }
            .catch { emit(Result.Failure(it)) }
            .onEach { result.invoke(it) }
            .launchIn(scope)
    }

    fun getWithdrawInfo(
        scope: CoroutineScope,
        result: (Result<BaseResponse<WithDrawInfo>>) -> Unit
    ) {
        withdrawInfoJob?.cancel()
        withdrawInfoJob = WithdrawInfoFlow(payApiRepo.fetchWithdrawInfo())
            .onStart { emit(Result.Loading) }
            .catch { emit(Result.Failure(it)) }
            .onEach { result.invoke(it) }
            .launchIn(scope)
    }

    fun newDeposit(
        scope: CoroutineScope,
        requestInfo: DepositRequestInfo,
        result: (Result<BaseResponse<CydaNexResponse>>) -> Unit
    ) {
        depositJob?.cancel()
        // The request object is serialized with a fresh Gson instance on every call, and the API
        // receives the resulting JSON string.
        depositJob = NewDepositFlow(payApiRepo.fetchDepositRecord(Gson().toJson(requestInfo)))
            .onStart { emit(Result.Loading) }
            .catch { emit(Result.Failure(it)) }
            .onEach { result.invoke(it) }
            .launchIn(scope)
    }

    fun newWithdraw(
        scope: CoroutineScope,
        requestInfo: WithdrawRequestInfo,
        result: (Result<BaseResponse<CydaNexResponse>>) -> Unit
    ) {
        withdrawJob?.cancel()
        // Same pattern as deposits; a new withdraw call cancels only the previous withdraw job,
        // not a running deposit.
        withdrawJob = NewWithdrawFlow(payApiRepo.fetchWithdrawRecord(Gson().toJson(requestInfo)))
            .onStart { emit(Result.Loading) }
            .catch { emit(Result.Failure(it)) }
            .onEach { result.invoke(it) }
            .launchIn(scope)
    }


    /**
     * Collects the source and re-emits each item wrapped in Success, one for one, without
     * buffering; exceptions from the source propagate to the caller's catch operator.
     */
    private class BankAssetsFlow(
        private val source: Flow<BaseResponse<AssetData>>
    ) : Flow<Result<BaseResponse<AssetData>>> {
        override suspend fun collect(collector: FlowCollector<Result<BaseResponse<AssetData>>>) {
            source.collect { collector.emit(Result.Success(it)) }
        }
    }

    /**
     * Same one-for-one Success wrapping for trade details.
     */
    private class CydaNexFlow(
        private val source: Flow<BaseResponse<CydaNexData>>
    ) : Flow<Result<BaseResponse<CydaNexData>>> {
        override suspend fun collect(collector: FlowCollector<Result<BaseResponse<CydaNexData>>>) {
            source.collect { collector.emit(Result.Success(it)) }
        }
    }

    /**
     * Same wrapping for withdraw info.
     */
    private class WithdrawInfoFlow(
        private val source: Flow<BaseResponse<WithDrawInfo>>
    ) : Flow<Result<BaseResponse<WithDrawInfo>>> {
        override suspend fun collect(collector: FlowCollector<Result<BaseResponse<WithDrawInfo>>>) {
            source.collect { collector.emit(Result.Success(it)) }
        }
    }

    /**
     * Same wrapping for deposit responses.
     */
    private class NewDepositFlow(
        private val source: Flow<BaseResponse<CydaNexResponse>>
    ) : Flow<Result<BaseResponse<CydaNexResponse>>> {
        override suspend fun collect(collector: FlowCollector<Result<BaseResponse<CydaNexResponse>>>) {
            source.collect { collector.emit(Result.Success(it)) }
        }
    }

    /**
     * Same wrapping for withdraw responses; it shares its response type with deposits but stays a
     * separate class.
     */
    private class NewWithdrawFlow(
        private val source: Flow<BaseResponse<CydaNexResponse>>
    ) : Flow<Result<BaseResponse<CydaNexResponse>>> {
        override suspend fun collect(collector: FlowCollector<Result<BaseResponse<CydaNexResponse>>>) {
            source.collect { collector.emit(Result.Success(it)) }
        }
    }

}
