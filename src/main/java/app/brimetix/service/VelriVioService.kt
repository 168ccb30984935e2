/*
 * Retrofit description of the Pix endpoints of the main API. Each call is a suspend function with
 * a nullable BaseResponse result. Inputs, including the trade's, are sent as query parameters.
 */
package app.brimetix.service

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.CydaNexResponse
import com.elnetia.android.brimetix.data.CryptoReconfirmStatus
import com.elnetia.android.brimetix.data.DepositHistoryStatusData
import com.elnetia.android.brimetix.velrivio.data.PixCpfData
import com.elnetia.android.brimetix.velrivio.data.PixKeyTypeItem
import com.elnetia.android.brimetix.velrivio.data.PixPendingItem
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The Pix (Brazil) endpoints of the main API: key types, CPF, pending deposits and QR trades. */
interface VelriVioService {
    /**
     * Takes no parameters and returns the list of key types in a nullable envelope.
     */
    @GET("pocket/v1/pix/keyTypes")
    suspend fun getPixKeyType(): BaseResponse<List<PixKeyTypeItem>>?

    @GET("pocket/v1/pix/pendingDeposits")
    suspend fun getPixPendingDeposit(@Query("pageNo") page: Int, @Query("userId") uid: String): BaseResponse<List<PixPendingItem>>?

    @GET("pocket/v1/pix/qrInfo")
    suspend fun getQrInformation(@Query("userId") uid: String, @Query("tradeId") tradeId: String): BaseResponse<CydaNexResponse>?

    @GET("pocket/v1/pix/cpf")
    suspend fun getMaskedCpf(@Query("userId") uid: String): BaseResponse<PixCpfData>?

    @GET("pocket/v1/pix/depositHistory/status")
    suspend fun getDepositHistoryStatus(@Query("channelId") channel: Int, @Query("userId") uid: String): BaseResponse<DepositHistoryStatusData>?

    @GET("pocket/v1/crypto/currency/reconfirmStatus")
    suspend fun checkReconfirmStatus(@Query("currency") currency: String): BaseResponse<CryptoReconfirmStatus>?

    @POST("pocket/v1/pix/trade")
    suspend fun pixTrade(
        @Query("payChId") channel: Int,
        @Query("byCrypto") byCrypto: Boolean,
        @Query("couponId") couponId: String?,
        @Query("amount") amount: String,
        @Query("taxNo") taxNo: String,
        @Query("id2") id2: String,
    ): BaseResponse<CydaNexResponse>?
}
