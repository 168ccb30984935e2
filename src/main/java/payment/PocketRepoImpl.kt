/*
 * Wraps the pocket payment API behind PaymentApi. The flow getters and the Outcome2 calls run
 * their network work on the IO dispatcher. Each read-style getter feeds its own MutableStateFlow
 * through appendStateFlow, together with the caller's MarkerType and a fetch block. The one-shot
 * calls either return the raw BaseResponse or turn the response into an Outcome2 with exceptions
 * caught. setPaymentListener starts collecting the first-deposit getter in a scope the caller
 * provides, and also the bank and momo withdraw getters when the current country supports them.
 */
package payment

import account.AccountHelper2
import app.api2.PocketApiService
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.dorrimex.android.common.util.mapResults
import com.elnetia.android.data.AssetData
import com.elnetia.android.data.BankAsset
import com.elnetia.android.data.CydaNexData
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.ChannelAsset
import com.elnetia.android.data.CheckNeedOTPResult
import com.elnetia.android.data.WithDrawInfo
import com.elnetia.android.brimetix.data.DepositHistoryStatusData
import com.elnetia.android.payment.common.data.dto.PostCydaNexAdditionalRequest
import com.elnetia.android.payment.security.otp.data.dto.CheckCydaNexOtpRequest
import com.elnetia.android.payment.withdraw.data.dto.WithdrawRequest
import com.elnetia.android.service.AssetsInfo
import com.elnetia.model.SportBet
import app.country.CountryInfo
import app.deposit3.DepositPhase
import io.reactivex.Observable
import app.json.JsonParser2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.withContext
import app.util3.MarkerType
import app.util3.Outcome2
import app.util3.Outcome2.ErrorOutcome
import app.util3.Outcome2.SuccessOutcome
import app.util3.appendStateFlow
import app.util3.unwrapData
import withdraw.WithdrawChannels

class PocketRepoImpl(
    private val pocketApi: PocketApiService,
    private val jsonSerializer: JsonParser2,
    private val accountHelper: AccountHelper2,
    private val countryManager: CountryInfo
) : PaymentApi {
    /**
     * There is one state flow per getter, and each starts at Result.Loading. No flow is shared
     * between two getters, so every fetch keeps its own state.
     */
    private val assetsInfoState = MutableStateFlow<Result<AssetsInfo>>(Result.Loading)
    private val firstDepositState = MutableStateFlow<Result<DepositPhase>>(Result.Loading)
    private val withdrawInfoState = MutableStateFlow<Result<WithDrawInfo>>(Result.Loading)
    private val withdrawBankSavedState = MutableStateFlow<Result<AssetData>>(Result.Loading)
    private val bankAssetState = MutableStateFlow<Result<BankAsset>>(Result.Loading)
    private val withdrawMomoSavedState = MutableStateFlow<Result<AssetData>>(Result.Loading)
    /**
     * Used by getWithdrawMomoSupportChannels. The deposit channel list lives in
     * depositMomoChannelsState instead.
     */
    private val momoChannelsState = MutableStateFlow<Result<ChannelAsset>>(Result.Loading)
    private val depositMomoSavedState = MutableStateFlow<Result<AssetData>>(Result.Loading)
    private val depositMomoChannelsState = MutableStateFlow<Result<ChannelAsset>>(Result.Loading)

    override fun getAssetsInfo(appendStateStrategy: MarkerType): Flow<Result<AssetsInfo>> =
        assetsInfoState.appendStateFlow(appendStateStrategy) {
            // This is an exact, case-sensitive match, so "INT" or "Int" falls through to the
            // generic getAssetsInfo endpoint.
            val isInt = countryManager.countryCode == "int"
            val currency = accountHelper.currencyCode
            // The international site with a known currency uses the per-currency endpoint
            val response = if (isInt && !currency.isNullOrEmpty()) {
                pocketApi.getAssetsInfoByCurrency(currency)
            } else {
                pocketApi.getAssetsInfo()
            }
            response.unwrapData()
        }.flowOn(Dispatchers.IO)

    override fun getFirstDepositState(appendStateStrategy: MarkerType): Flow<Result<DepositPhase?>> =
        firstDepositState.appendStateFlow(appendStateStrategy) {
            // userId is read each time the block runs, not at construction. Only the state field
            // of the payload is kept, which is why the result type is DepositPhase?.
            pocketApi.getFirstDepositState(accountHelper.userId).unwrapData().state
        }.flowOn(Dispatchers.IO)

    override fun getDepositMomoSavedAssets(appendStateStrategy: MarkerType): Flow<Result<AssetData>> =
        depositMomoSavedState.appendStateFlow(appendStateStrategy) {
            // The deposit and withdraw momo saved-asset calls differ only in the second argument:
            // 1 here and 2 in the withdraw call. The withdraw bank call passes (2, 2).
            pocketApi.getSavedAssets(4, 1).unwrapData()
        }.flowOn(Dispatchers.IO)

    override fun getDepositMomoSupportChannels(appendStateStrategy: MarkerType): Flow<Result<ChannelAsset>> =
        depositMomoChannelsState.appendStateFlow(appendStateStrategy) {
            // This hits the same endpoint as the withdraw channel list, with argument 1 instead of
            // 2.
            pocketApi.getChannelAssets(1).unwrapData()
        }.flowOn(Dispatchers.IO)

    override fun getWithdrawMomoSavedAssets(appendStateStrategy: MarkerType): Flow<Result<AssetData>> =
        withdrawMomoSavedState.appendStateFlow(appendStateStrategy) {
            pocketApi.getSavedAssets(4, 2).unwrapData()
        }.flowOn(Dispatchers.IO)

    override fun getWithdrawMomoSupportChannels(appendStateStrategy: MarkerType): Flow<Result<ChannelAsset>> =
        momoChannelsState.appendStateFlow(appendStateStrategy) {
            pocketApi.getChannelAssets(2).unwrapData()
        }.flowOn(Dispatchers.IO)

    override fun getWithdrawSupportBanks(appendStateStrategy: MarkerType): Flow<Result<BankAsset>> =
        bankAssetState.appendStateFlow(appendStateStrategy) {
            // The bank channel is derived from the country code each time the block runs. The
            // support-bank list is then requested with that channel and argument 2.
            val bankChannel = WithdrawChannels.Type.Bank(countryManager.countryCode)
            pocketApi.getSupportBanks(2, bankChannel.supportBanksChannel()).unwrapData()
        }.flowOn(Dispatchers.IO)

    override fun getWithdrawBankSavedAssets(appendStateStrategy: MarkerType): Flow<Result<AssetData>> =
        withdrawBankSavedState.appendStateFlow(appendStateStrategy) {
            pocketApi.getSavedAssets(2, 2).unwrapData()
        }.flowOn(Dispatchers.IO)

    override fun getWithdrawableBalanceInfo(appendStateStrategy: MarkerType): Flow<Result<WithDrawInfo>> =
        withdrawInfoState.appendStateFlow(appendStateStrategy) {
            pocketApi.getWithdrawableBalance().unwrapData()
        }.flowOn(Dispatchers.IO)

    /**
     * This method never passes an Exception on to the caller. A response without data becomes
     * ErrorOutcome("No data"), and any thrown exception becomes ErrorOutcome("Exception happened")
     * carrying the cause.
     */
    override suspend fun getDepositHistoryStatus(): Outcome2<DepositHistoryStatusData> = withContext(Dispatchers.IO) {
        try {
            val response = pocketApi.getDepositHistoryStatus()
            if (response.hasData()) {
                SuccessOutcome(response.data)
            } else {
                ErrorOutcome("No data")
            }
        } catch (e: Exception) {
            ErrorOutcome("Exception happened", e)
        }
    }

    /**
     * The JSON string is forwarded unchanged. Unlike the Outcome2 methods, exceptions are not
     * caught here, and the call runs on the caller's dispatcher.
     */
    override suspend fun createCydaNex(requestJson: String): BaseResponse<CydaNexData> {
        return pocketApi.createCydaNex(requestJson)
    }

    override suspend fun submitWithdraw(request: WithdrawRequest): BaseResponse<CydaNexResponse> {
        // The request is serialized once, and that same string is both logged at debug level and
        // sent.
        val json = jsonSerializer.toJson(request)
        timber.log.Timber.d(json)
        return pocketApi.submitWithdraw(json)
    }

    override suspend fun postCydaNexAdditional(request: PostCydaNexAdditionalRequest): BaseResponse<CydaNexResponse> {
        // The trade id is taken from the request itself and sent alongside the full request body.
        return pocketApi.postCydaNexAdditional(request.tradeId, request)
    }

    override fun getTradeReference(bankCode: String, bankAccNum: String): Flow<Result<String?>> {
        // This is a cold flow, so the request runs only when the flow is collected, and it runs on
        // IO because flowOn covers the upstream. asResult converts the emission into a Result, and
        // BankAccountNameSelector then keeps only bankAccName, so callers receive the name rather
        // than the whole wrapper.
        return flow { emit(pocketApi.getTradeReference(bankCode, bankAccNum).unwrapData()) }
            .asResult()
            .mapResults(BankAccountNameSelector)
            .flowOn(Dispatchers.IO)
    }

    override fun checkNeedOtp(bankCode: String, bankAccountNumber: String): Flow<Result<CheckNeedOTPResult>> {
        return flow {
            // The request body is built inside the flow, so nothing is sent until the flow is
            // collected.
            val requestBody = CheckCydaNexOtpRequest(bankCode, bankAccountNumber)
            val response = pocketApi.checkCydaNexOtp(requestBody)
            emit(response.unwrapData())
        }.asResult()
            .flowOn(Dispatchers.IO)
    }

    override fun placeBet(
        placeBetFromCashout: Int,
        id: String?,
        amount: Int,
        acceptAnyOdds: Boolean
    ): Observable<BaseResponse<SportBet>> {
        // The Boolean is sent as 1 or 0. The Observable is returned as is, with no dispatcher
        // switch.
        return pocketApi.placeBet(placeBetFromCashout, id, amount, if (acceptAnyOdds) 1 else 0)
    }

    override suspend fun placeSportBet(type: Int, id: String, amount: Int, exchangePwd: String, token: String): Outcome2<SportBet> {
        // This always passes false for wholesalerAcceptAnyOdds, so this path never asks for
        // any-odds acceptance.
        return innerGetTxList(type, id, amount, exchangePwd, token, false)
    }

    private suspend fun innerGetTxList(
        type: Int,
        id: String,
        amount: Int,
        exchangePwd: String,
        token: String,
        wholesalerAcceptAnyOdds: Boolean
    ): Outcome2<SportBet> = withContext(Dispatchers.IO) {
        try {
            // It uses the same 1/0 encoding as placeBet. The try/catch mirrors
            // getDepositHistoryStatus, so failures come back as ErrorOutcome instead of being
            // thrown.
            val response = pocketApi.getTxList(type, id, amount, exchangePwd, token, if (wholesalerAcceptAnyOdds) 1 else 0)
            if (response.hasData()) {
                SuccessOutcome(response.data)
            } else {
                ErrorOutcome("No data")
            }
        } catch (e: Exception) {
            ErrorOutcome("Exception happened", e)
        }
    }

    override suspend fun removeSavedAsset(id: Int): BaseResponse<Any> {
        return pocketApi.removeSavedAsset(id)
    }

    override fun setPaymentListener(scope: CoroutineScope) {
        // Collectors started with launchIn live as long as the scope does. The first-deposit state
        // is fetched for every country.
        getFirstDepositState(MarkerType.NoneMarker).launchIn(scope)
        val countryCode = countryManager.countryCode
        // Withdraw data is pre-fetched only for the channels the country supports
        val assetBankCheck = runCatching { WithdrawChannels.Type.Bank(countryCode).requireBankChannel() }
        if (assetBankCheck.isSuccess) {
            getWithdrawBankSavedAssets(MarkerType.NoneMarker).launchIn(scope)
            getWithdrawSupportBanks(MarkerType.NoneMarker).launchIn(scope)
        }
        // isSuccess and isFailure are mutually exclusive, so exactly one of the two bank branches
        // runs.
        if (assetBankCheck.isFailure) {
            timber.log.Timber.tag("SB_WITHDRAW").i("$countryCode not support Withdraw Bank, skip pre-fetch related APIs")
        }
        // This check is independent of the bank check, so a country can prefetch both channel
        // sets, only one, or neither.
        val assetMomoCheck = runCatching { WithdrawChannels.Type.Momo(countryCode).requireMomoChannel() }
        if (assetMomoCheck.isSuccess) {
            getWithdrawMomoSavedAssets(MarkerType.NoneMarker).launchIn(scope)
            getWithdrawMomoSupportChannels(MarkerType.NoneMarker).launchIn(scope)
        }
        if (assetMomoCheck.isFailure) {
            timber.log.Timber.tag("SB_WITHDRAW").i("$countryCode not support Withdraw Momo, skip pre-fetch related APIs")
        }
    }
}
