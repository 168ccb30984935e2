/*
 * Retrofit description of the global-pay endpoints. Each call is a suspend function that returns
 * the server's BaseResponse envelope. Deposit and withdraw post a JSON string the caller has
 * already built, while the other calls carry their inputs as query parameters. Most results are
 * nullable, but paymentMethods and validateCpf are declared non-null.
 */
package app.brimetix.api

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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The international ("global pay") wallet endpoints of the main API: deposits and withdrawals by
 * e-wallet and Pix, their limits and the saved payment accounts.
 */
interface BrimeTixApi {
    /**
     * The body is a plain String, not an object, and the header marks it as JSON.
     */
    @POST("pocket/v1/globalTrades/deposit")
    @Headers("Content-Type: application/json")
    suspend fun deposit(@Body params: String): BaseResponse<CydaNexResponse>?

    @POST("pocket/v1/globalTrades/withdraw")
    @Headers("Content-Type: application/json")
    suspend fun withdraw(@Body params: String): BaseResponse<CydaNexResponse>?

    @GET("pocket/v1/globalTrades/deposit/state")
    suspend fun firstDepositState(): BaseResponse<DepositHistoryStatusData>?

    @GET("pocket/v1/bankAssets/list")
    suspend fun bankAssets(@Query("channelId") channelId: Int, @Query("pageNo") pageNo: Int): BaseResponse<BankAssetsInfoData>?

    @GET("pocket/v1/astropay/paymentMethods")
    suspend fun paymentMethods(): BaseResponse<AstroPayPaymentMethods>

    @GET("patron/kyc/cpf/validate")
    suspend fun validateCpf(@Query("cpf") cpf: String?): BaseResponse<CPFValidateResult>

    /**
     * Both the channel and the user are sent as query parameters. The result is nullable like most
     * calls here.
     */
    @GET("pocket/v1/globalTrades/firstDeposit")
    suspend fun channelFirstDeposit(@Query("channelId") channelId: Int, @Query("userId") userId: String): BaseResponse<FirstDepositData>?

    @GET("pocket/v1/limit/fullSummary")
    suspend fun fullSummaryAmount(
        @Query("userId") userId: String,
        @Query("currency") currency: String,
        @Query("withdraw") withdraw: Boolean,
    ): BaseResponse<FullSummaryData>?

    @GET("pocket/v1/trades/cydaNex/data")
    suspend fun cydaNexResult(@Query("tradeId") tradeId: String): BaseResponse<CydaNexData>?

    @GET("pocket/v1/limit/kyc")
    suspend fun kycLimitData(
        @Query("provider") userBiz: Array<String>?,
        @Query("channel") tradeBiz: Array<String>?,
        @Query("assetType") finBiz: Array<String>?,
        @Query("withdraw") withdraw: Boolean,
    ): BaseResponse<KycLimitData>?
}
