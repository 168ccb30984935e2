/*
 * Declares the SportyBank calls as a Retrofit interface and hands out one implementation of it,
 * built on RetrofitProvider2's Retrofit instance. Each method returns an unstarted Call, so the
 * caller decides whether to execute or enqueue it, and every response arrives wrapped in
 * BaseResponse.
 */
package app.service

import app.torsavik.retrofit.RetrofitProvider2
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.sportybank.data.BankAccountListData
import com.elnetia.android.sportybank.data.RequestBankAccountData
import com.elnetia.android.sportybank.data.SportyBankBvnData
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * SportyBank endpoints: BVN lookup, the user's bank accounts and opening a new one.
 */
interface ZhApi {
    @GET("pocket/v1/sportyBank/bvnInfo")
    fun getBvnInfo(
        @Query("bvn") bvn: String,
        @Query("firstName") firstName: String,
        @Query("lastName") lastName: String
    ): Call<BaseResponse<SportyBankBvnData>>

    @GET("pocket/v1/sportyBank/accounts")
    fun getBankAccountList(@Query("userId") userId: String): Call<BaseResponse<BankAccountListData>>

    @GET("pocket/v1/sportyBank/account")
    fun getAccountJson(@Query("userId") accountId: String): Call<BaseResponse<JsonObject>>

    @FormUrlEncoded
    @POST("pocket/v1/sportyBank/account")
    fun requestBankAccount(
        @Field("bankCode") bankCode: String,
        @Field("accountNumber") accountNumber: String
    ): Call<BaseResponse<RequestBankAccountData>>
}

/**
 * The SportyBank API (ZhApi) on the main API host, created on the first call.
 */
object ZhApiServices {
    /**
     * Kotlin's lazy is synchronized by default, so first calls made at the same time from several
     * threads still create just one proxy.
     */
    private val instanceLazy = lazy {
        RetrofitProvider2.retrofit().create(ZhApi::class.java)
    }

    fun getInstance(): ZhApi = instanceLazy.value
}
