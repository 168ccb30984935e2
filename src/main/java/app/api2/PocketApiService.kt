/*
 * Declares the pocket/v1 payments endpoints for Retrofit, mostly as suspend functions that return
 * the parsed BaseResponse directly, plus one statements query that returns an RxJava Observable.
 * Retrofit builds the implementation, so each method is one HTTP call with no shared state and no
 * required call order. Request bodies are sent as form fields, as ready-made JSON text with an
 * explicit content type, or as request objects serialized by the Retrofit instance's converter.
 */
package app.api2

import com.elnetia.android.brimetix.data.DepositHistoryStatusData
import com.elnetia.android.data.AssetData
import com.elnetia.android.data.BankAsset
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.ChannelAsset
import com.elnetia.android.data.CheckNeedOTPResult
import com.elnetia.android.data.CydaNexData
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.data.WithDrawInfo
import com.elnetia.android.payment.common.data.dto.BankAccountNameWrapper
import com.elnetia.android.payment.common.data.dto.FirstDepositStateWrapper
import com.elnetia.android.payment.common.data.dto.PostCydaNexAdditionalRequest
import com.elnetia.android.payment.security.otp.data.dto.CheckCydaNexOtpRequest
import com.elnetia.android.service.AssetsInfo
import com.elnetia.model.SportBet
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The payments ("pocket") service in the suspend form PocketRepoImpl calls: the same pocket/v1
 * endpoints as PaymentApiService and WalletApi2 (assets, saved accounts, channels, banks,
 * withdrawals and their extra checks).
 */
interface PocketApiService {

    /**
     * Same path as getAssetsInfoByCurrency, but sent without the currency query.
     */
    @GET("pocket/v1/wallet/assetsInfo")
    suspend fun getAssetsInfo(): BaseResponse<AssetsInfo>

    @GET("pocket/v1/wallet/assetsInfo")
    suspend fun getAssetsInfoByCurrency(@Query("currency") currency: String): BaseResponse<AssetsInfo>

    @GET("pocket/v1/trades/deposit/state")
    suspend fun getFirstDepositState(@Query("userId") userId: String?): BaseResponse<FirstDepositStateWrapper>

    /** The saved assets of a kind (2 bank accounts, 4 mobile money) for an action (1 deposit, 2 withdraw). */
    @GET("pocket/v1/wallet/bankAssets")
    suspend fun getSavedAssets(@Query("type") type: Int, @Query("action") action: Int): BaseResponse<AssetData>

    /**
     * action follows the codes getSavedAssets uses: 1 for deposit, 2 for withdraw.
     */
    @GET("pocket/v1/wallet/supportChannels")
    suspend fun getChannelAssets(@Query("action") action: Int): BaseResponse<ChannelAsset>

    /**
     * A null channelCode is dropped from the query, so the request then matches a list by category
     * alone.
     */
    @GET("pocket/v1/banks")
    suspend fun getSupportBanks(@Query("categoryId") categoryId: Int, @Query("channelCode") channelCode: String?): BaseResponse<BankAsset>

    @GET("pocket/v1/bankTrades/bankTrade/withdrawInfo")
    suspend fun getWithdrawableBalance(): BaseResponse<WithDrawInfo>

    @GET("pocket/v1/globalTrades/deposit/state")
    suspend fun getDepositHistoryStatus(): BaseResponse<DepositHistoryStatusData>

    /**
     * Reads the cydaNex data of an existing trade by its id with a plain GET.
     */
    @GET("pocket/v1/trades/cydaNex/data")
    suspend fun createCydaNex(@Query("tradeId") tradeId: String): BaseResponse<CydaNexData>

    /**
     * The JSON text goes out unchanged, so the caller must build the whole trade body;
     * PaymentApiService posts its deposits to this same bankTrade path.
     */
    @POST("pocket/v1/bankTrades/bankTrade")
    @Headers("Content-Type: application/json")
    suspend fun submitWithdraw(@Body json: String): BaseResponse<CydaNexResponse>

    /**
     * The request object is serialized by the converter, unlike submitWithdraw's raw text body.
     */
    @POST("pocket/v1/trades/{tradeId}/submit")
    suspend fun postCydaNexAdditional(@Path("tradeId") tradeId: String, @Body request: PostCydaNexAdditionalRequest): BaseResponse<CydaNexResponse>

    /**
     * Resolves a bank code and account number to the account's name, wrapped in
     * BankAccountNameWrapper.
     */
    @GET("pocket/v1/bankAssets/accountName")
    suspend fun getTradeReference(@Query("bankCode") bankCode: String, @Query("accountNo") accountNo: String): BaseResponse<BankAccountNameWrapper>

    /**
     * Sends the check as a POST with a body, while PaymentApiService.checkNeedOtp asks the same
     * path with a GET and query parameters.
     */
    @POST("pocket/v1/bankTrades/withdraw/needOtp")
    suspend fun checkCydaNexOtp(@Body request: CheckCydaNexOtpRequest): BaseResponse<CheckNeedOTPResult>

    /** A page of the statements of a category (0 all) after the trade lastId; full 1 takes the whole history. */
    @GET("pocket/v1/statements/list")
    fun placeBet(@Query("category") category: Int, @Query("lastId") lastId: String?, @Query("pageSize") pageSize: Int,
                 @Query("full") full: Int): Observable<BaseResponse<SportBet>>

    /**
     * Posts a deposit as form fields to bankTrades/deposit; needOtp is sent as an Int.
     */
    @FormUrlEncoded
    @POST("pocket/v1/bankTrades/deposit")
    suspend fun getTxList(@Field("payChId") payChId: Int, @Field("param") param: String, @Field("bizType") bizType: Int,
                          @Field("orderNo") orderNo: String, @Field("merchantName") merchantName: String,
                          @Field("needOtp") needOtp: Int): BaseResponse<SportBet>

    /**
     * The answer's data is typed Any, so callers can only check the response itself, not typed
     * data.
     */
    @FormUrlEncoded
    @POST("pocket/v1/bankAssets/delete")
    suspend fun removeSavedAsset(@Field("id") id: Int): BaseResponse<Any>
}
