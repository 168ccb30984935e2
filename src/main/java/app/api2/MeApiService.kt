package app.api2

import com.elnetia.android.data.BaseResponse
import com.elnetia.model.mivorio.CashOutCalcData
import com.elnetia.model.mivorio.CashOutFilterPageResponse
import com.elnetia.model.mivorio.CashOutPageResponse
import com.elnetia.plugin.elmelio.data.AutoCashOut
import com.elnetia.plugin.elmelio.data.Bet
import com.elnetia.plugin.elmelio.data.CashOutResponse
import com.elnetia.plugin.elmelio.data.CashOutLiteInfo
import com.elnetia.plugin.elmelio.data.GalveTraPreference
import com.elnetia.plugin.elmelio.data.RBet
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The sportsbook game service of the signed-in user (elmeLioGame): the swipe-bet preference and
 * the open bets with their cash-out.
 */
interface MeApiService {

    /** The user's swipe-bet preference, the counterpart of ElmeLioApi.updateRecommenderPreference. */
    @GET("elmeLioGame/recommender/preference")
    fun getGalveTraPreference(): Call<BaseResponse<GalveTraPreference>>

    /** How many open bets the user has, and how many of them hold the event (ElmeLioApi.getOpenBetsCount's path). */
    @GET("elmeLioGame/openbets/count")
    suspend fun getMivoRioCount(@Query("eventId") eventId: String?): BaseResponse<CashOutPageResponse>

    /** A page of the user's open bets, newest first. */
    @GET("elmeLioGame/openbets")
    suspend fun getOpenBets(
        @Header("traceId") traceId: String?,
        @Query("pageSize") pageSize: Int,
        @Query("pageNo") pageNo: String,
        @Query("eventId") eventId: String?,
        @Query("lastId") lastId: String?,
        @Query("status") status: String?,
    ): BaseResponse<CashOutPageResponse>

    /** The open bets after lastId, only those of the event or, when isCashOut, those that can be cashed out. */
    @GET("elmeLioGame/openbets/filter")
    suspend fun getFilterOpenBets(
        @Header("traceId") traceId: String?,
        @Query("eventId") eventId: String,
        @Query("pageSize") pageSize: Int,
        @Query("lastId") lastId: String,
        @Query("isFilter") isFilter: Boolean,
        @Query("isCashOut") isCashOut: Boolean,
        @Query("version") version: String?,
    ): BaseResponse<CashOutFilterPageResponse>

    /** One open bet. */
    @GET("elmeLioGame/openbets/{betId}")
    suspend fun getCashOutDetail(@Path("betId") betId: String, @Header("traceId") traceId: String?): BaseResponse<Bet>

    /** The bet's cash-out offer at the current odds. */
    @GET("elmeLioGame/cashout/{betId}")
    suspend fun getCashOutLiteInfo(@Path("betId") betId: String): BaseResponse<CashOutLiteInfo>

    @POST("elmeLioGame/cashout/calcData")
    suspend fun fetchCashOutCalcData(@Body request: String): BaseResponse<CashOutCalcData>

    /** Cashes the bet out for the amount of the body (a CashOutBet). */
    @POST("elmeLioGame/cashout/{betId}")
    suspend fun requestCashOut(
        @Path("betId") betId: String,
        @Body bet: String,
        @Header("traceId") traceId: String?,
    ): BaseResponse<CashOutLiteInfo>

    /** Cashes out all or a part of a bet (body: its id, the amount and the stake it uses). */
    @POST("elmeLioGame/cashout/instant")
    fun instantCashOut(@Body body: String): Call<BaseResponse<CashOutResponse>>

    /** Sets an auto cash-out rule on a bet (body: its id, trigger amount and stake used). */
    @POST("elmeLioGame/cashout/auto")
    fun requestAutoCashOut(@Body body: String): Call<BaseResponse<AutoCashOut>>

    @DELETE("elmeLioGame/cashout/auto/{betId}")
    fun cancelAutoCashOut(@Path("betId") betId: String): Call<BaseResponse<Void>>

    /** One open bet, as a call (the older cash-out page's refresh). */
    @GET("elmeLioGame/openbets/{betId}")
    fun getBet(@Path("betId") betId: String, @Header("traceId") traceId: String?): Call<BaseResponse<Bet>>

    /** The bet's auto cash-out rule. */
    @GET("elmeLioGame/cashout/auto/{betId}")
    fun getAutoCashOut(@Path("betId") betId: String): Call<BaseResponse<AutoCashOut>>

    /** The bets of one order of the bet history (its ticket detail). */
    @GET("elmeLioGame/orders/{orderId}/bets")
    fun getOrderBets(@Path("orderId") orderId: String): Call<BaseResponse<List<RBet>>>
}
