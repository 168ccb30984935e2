/*
 * Contract for the global-pay data layer. Every method but one returns a Flow of non-null
 * BaseResponse values, so each call becomes a stream a caller collects. validateCpf is the
 * exception: it is a suspend call that returns its response directly. The parameters mirror the
 * API calls, though some take other names.
 */
package app.brimetix.repo

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.CydaNexData
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.brimetix.data.AstroPayPaymentMethods
import com.elnetia.android.brimetix.data.BankAssetsInfoData
import com.elnetia.android.brimetix.data.CPFValidateResult
import com.elnetia.android.brimetix.data.DepositHistoryStatusData
import com.elnetia.android.brimetix.data.FirstDepositData
import com.elnetia.android.brimetix.data.FullSummaryData
import com.elnetia.android.brimetix.data.KycLimitData
import kotlinx.coroutines.flow.Flow

/**
 * Deposits, withdrawals and limits of the international payment channels.
 */
interface BrimeTixRepo {
    fun deposit(params: String): Flow<BaseResponse<CydaNexResponse>>
    fun withdraw(params: String): Flow<BaseResponse<CydaNexResponse>>
    fun getDepositHistoryStatus(): Flow<BaseResponse<DepositHistoryStatusData>>
    fun getBankAssets(requestType: Int, uid: Int): Flow<BaseResponse<BankAssetsInfoData>>
    fun astroPayPaymentMethods(): Flow<BaseResponse<AstroPayPaymentMethods>>
    /**
     * Two CPF checks exist. This one returns a Flow and needs a non-null cpf, while the suspend
     * validateCpf below also accepts null.
     */
    fun validateEnteredCpf(cpf: String): Flow<BaseResponse<CPFValidateResult>>
    fun getChannelFirstDeposit(channelId: Int, userId: String): Flow<BaseResponse<FirstDepositData>>
    suspend fun validateCpf(cpf: String?): BaseResponse<CPFValidateResult>
    /**
     * flag is a plain Boolean with no name tying it to withdraw or deposit here. Implementations
     * decide what it selects.
     */
    fun getFullSummaryAmount(
        userId: String,
        currency: String,
        flag: Boolean
    ): Flow<BaseResponse<FullSummaryData>>
    fun getCydaNexResult(tradeId: String): Flow<BaseResponse<CydaNexData>>
    /**
     * Any of the three arrays may be null, and depositWithdrawFlag is always required.
     */
    fun getKycLimitData(
        userBiz: Array<String>?,
        tradeBiz: Array<String>?,
        finBiz: Array<String>?,
        depositWithdrawFlag: Boolean
    ): Flow<BaseResponse<KycLimitData>>
}
