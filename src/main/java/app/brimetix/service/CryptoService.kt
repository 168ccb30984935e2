/*
 * Retrofit description of the crypto wallet endpoints of the main API. Each method is a suspend
 * call returning a BaseResponse. Its nullability differs per call: some are nullable and others,
 * such as getDepositWalletAddress and getExchangeRate, are not. Wallet additions can be sent
 * either as a typed request object or as a prebuilt JSON string. Several POST calls carry their
 * data in query parameters rather than a body.
 */
package app.brimetix.service

import com.google.gson.JsonObject
import com.elnetia.android.account.international.data.model.Currency
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.brimetix.cryptoPay.addwallet.AddWalletRequest
import com.elnetia.android.brimetix.data.AddWalletData
import com.elnetia.android.brimetix.data.CheckNewDepositData
import com.elnetia.android.brimetix.data.CryptoFeeListData
import com.elnetia.android.brimetix.data.CryptoReconfirmStatus
import com.elnetia.android.brimetix.data.DepositWalletData
import com.elnetia.android.brimetix.data.ExchangeRateData
import com.elnetia.android.brimetix.data.RefreshCurrencyData
import com.elnetia.android.brimetix.data.WalletAddressListData
import com.elnetia.plugin.elmelio.data.Transaction
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/** The crypto wallet endpoints of the main API: deposit addresses, wallet addresses, currency, fees. */
interface CryptoService {
    /**
     * Takes no parameters, so the address is chosen by the server for the current session.
     */
    @GET("pocket/v1/crypto/depositAddress")
    suspend fun getDepositWalletAddress(): BaseResponse<DepositWalletData>

    /**
     * One request per call. Any repetition is left to the caller.
     */
    @GET("pocket/v1/crypto/newDeposit")
    suspend fun pollingNewDeposit(@Query("payChId") payChId: String): BaseResponse<CheckNewDepositData>?

    @POST("pocket/v1/crypto/walletAddress/update")
    @Headers("Content-Type: application/json")
    suspend fun updateWallet(@Body request: String): BaseResponse<JsonObject>?

    @POST("pocket/v1/crypto/currency/refresh")
    suspend fun refreshCurrency(): BaseResponse<RefreshCurrencyData>

    /**
     * A POST with no body: the currency travels as a query parameter.
     */
    @POST("pocket/v1/crypto/currency/confirm")
    suspend fun confirmCurrency(@Query("currency") currency: String): BaseResponse<JsonObject>

    /**
     * Also a POST with only a query parameter. Its result is nullable, unlike confirmCurrency.
     */
    @POST("pocket/v1/crypto/walletAddress/delete")
    suspend fun deleteWalletAddress(@Query("id") id: String): BaseResponse<JsonObject>?

    @GET("pocket/v1/crypto/currencies")
    suspend fun getAllCurrencyListByCountryCode(@Query("countryCode") countryCode: String): BaseResponse<List<Currency>>

    /**
     * A null walletId is dropped from the query, so the request then carries no wallet filter.
     */
    @GET("pocket/v1/crypto/fee")
    suspend fun getCryptoFee(@Query("walletId") walletId: String?): BaseResponse<CryptoFeeListData>

    /**
     * Same path as addWalletAddressByRequest. Here Retrofit's converter serializes the typed
     * request, and the result is non-null.
     */
    @POST("pocket/v1/crypto/walletAddress/add")
    suspend fun addWalletAddress(@Body request: AddWalletRequest): BaseResponse<AddWalletData>

    /**
     * Same path, but the caller supplies the JSON text itself and the header marks it as JSON. The
     * result is nullable.
     */
    @POST("pocket/v1/crypto/walletAddress/add")
    @Headers("Content-Type: application/json")
    suspend fun addWalletAddressByRequest(@Body request: String): BaseResponse<AddWalletData>?

    @GET("pocket/v1/crypto/walletAddress/list")
    suspend fun getWalletAddressList(): BaseResponse<WalletAddressListData>?

    @GET("pocket/v1/crypto/trade/detail")
    suspend fun getCryptoTransactionDetails(@Query("tradeId") tradeId: String, @Query("type") type: Int): BaseResponse<Transaction>

    /**
     * The same endpoint is also declared in VelriVioService, there with a nullable result.
     */
    @GET("pocket/v1/crypto/currency/reconfirmStatus")
    suspend fun checkReconfirmStatus(@Query("currency") currency: String): BaseResponse<CryptoReconfirmStatus>

    /**
     * Returns the wrapped rate data for one pair per call, from "from" to "to".
     */
    @GET("pocket/v1/crypto/exchangeRate")
    suspend fun getExchangeRate(@Query("from") from: String, @Query("to") to: String): BaseResponse<ExchangeRateData>
}
