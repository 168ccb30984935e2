/*
 * Wraps each call of the injected api service in a cold Flow that emits a single response, with
 * the request run on the IO dispatcher. Most wrappers swap a null api result for a fresh
 * BaseResponse, so collectors get a value instead of null; the AstroPay and CPF paths emit the api
 * result unchanged. Nothing is cached or kept between calls, so each collection sends a new
 * request.
 */
package app.brimetix.repo

import app.brimetix.api.BrimeTixApi
import com.elnetia.android.data.CydaNexData
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.data.AstroPayPaymentMethods
import com.elnetia.android.brimetix.data.BankAssetsInfoData
import com.elnetia.android.brimetix.data.CPFValidateResult
import com.elnetia.android.brimetix.data.DepositHistoryStatusData
import com.elnetia.android.brimetix.data.FirstDepositData
import com.elnetia.android.brimetix.data.FullSummaryData
import com.elnetia.android.brimetix.data.KycLimitData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BrimeTixRepoImpl(
    private val apiService: BrimeTixApi
) : BrimeTixRepo {

    override fun deposit(params: String): Flow<BaseResponse<CydaNexResponse>> = flow {
        // If the api returns null, an empty BaseResponse is emitted instead, so the flow still
        // emits exactly one non-null value.
        val response = apiService.deposit(params) ?: BaseResponse()
        emit(response)
    }.flowOn(Dispatchers.IO)

    override fun withdraw(params: String): Flow<BaseResponse<CydaNexResponse>> = flow {
        val response = apiService.withdraw(params) ?: BaseResponse()
        emit(response)
    }.flowOn(Dispatchers.IO)

    override fun getDepositHistoryStatus(): Flow<BaseResponse<DepositHistoryStatusData>> = flow {
        // Deposit history status is read from the firstDepositState endpoint.
        val response = apiService.firstDepositState() ?: BaseResponse()
        emit(response)
    }.flowOn(Dispatchers.IO)

    override fun getBankAssets(pageSize: Int, pageNo: Int): Flow<BaseResponse<BankAssetsInfoData>> = flow {
        val response = apiService.bankAssets(pageSize, pageNo) ?: BaseResponse()
        emit(response)
    }.flowOn(Dispatchers.IO)

    override fun astroPayPaymentMethods(): Flow<BaseResponse<AstroPayPaymentMethods>> = flow {
        // Unlike the other wrappers, there is no null fallback here, so the api result is emitted
        // as returned.
        val response = apiService.paymentMethods()
        emit(response)
    }.flowOn(Dispatchers.IO)

    override fun validateEnteredCpf(cpf: String): Flow<BaseResponse<CPFValidateResult>> = flow {
        // Goes through validateCpf, so this flow and direct suspending callers share one request
        // path.
        val response = validateCpf(cpf)
        emit(response)
    }.flowOn(Dispatchers.IO)

    override fun getChannelFirstDeposit(
        channelId: Int,
        userId: String
    ): Flow<BaseResponse<FirstDepositData>> = flow {
        val response = apiService.channelFirstDeposit(channelId, userId) ?: BaseResponse()
        emit(response)
    }.flowOn(Dispatchers.IO)

    override suspend fun validateCpf(cpf: String?): BaseResponse<CPFValidateResult> {
        // A null cpf is forwarded to the api unchanged.
        return apiService.validateCpf(cpf)
    }

    override fun getFullSummaryAmount(
        userId: String,
        currency: String,
        flag: Boolean
    ): Flow<BaseResponse<FullSummaryData>> = flow {
        val response = apiService.fullSummaryAmount(userId, currency, flag) ?: BaseResponse()
        emit(response)
    }.flowOn(Dispatchers.IO)

    override fun getCydaNexResult(tradeId: String): Flow<BaseResponse<CydaNexData>> = flow {
        val response = apiService.cydaNexResult(tradeId) ?: BaseResponse()
        emit(response)
    }.flowOn(Dispatchers.IO)

    override fun getKycLimitData(
        userBiz: Array<String>?,
        tradeBiz: Array<String>?,
        finBiz: Array<String>?,
        depositWithdrawFlag: Boolean
    ): Flow<BaseResponse<KycLimitData>> = flow {
        val response =
            apiService.kycLimitData(userBiz, tradeBiz, finBiz, depositWithdrawFlag) ?: BaseResponse()
        emit(response)
    }.flowOn(Dispatchers.IO)

}
