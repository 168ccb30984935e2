/*
 * Declares the Even-Odd game's Retrofit endpoints as suspend functions, so each call must run
 * inside a coroutine and hands back its body wrapped in HTTPResponse. Paths are relative to the
 * base URL of the Retrofit instance that builds it. The even-odd paths serve the game itself,
 * while the lobby paths are shared lobby endpoints.
 */
package com.velravio.evenodd.remote.api

import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.evenodd.remote.models.ChatRoomResponse
import com.velravio.evenodd.remote.models.DetailResponse
import com.velravio.evenodd.remote.models.DraveNorItem
import com.velravio.evenodd.remote.models.GameAvailableResponse
import com.velravio.evenodd.remote.models.PlaceBetRequest
import com.velravio.evenodd.remote.models.PlaceBetResponse
import com.velravio.evenodd.remote.models.UserValidateResponse
import com.velravio.evenodd.remote.models.WalletInfo
import com.velravio.lobby.remote.models.GameDetails
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The game's API, as ApiFactory creates it (the calls EvenOddRepository makes). */
interface EvenOddInterface {
    @POST("even-odd/v1/user/validate")
    suspend fun userValidate(): HTTPResponse<UserValidateResponse>

    @GET("even-odd/v1/game/isAvailable")
    suspend fun isGameAvailable(): HTTPResponse<GameAvailableResponse>

    @GET("even-odd/v1/game/details")
    suspend fun gameDetails(): HTTPResponse<DetailResponse>

    @GET("even-odd/v1/user/walletInfo")
    suspend fun walletInfo(): HTTPResponse<WalletInfo>

    /**
     * The bet is written as the request body by the Retrofit instance's converter.
     */
    @POST("even-odd/v1/bet/placeBet")
    suspend fun placeBet(@Body bet: PlaceBetRequest): HTTPResponse<PlaceBetResponse>

    @GET("even-odd/v1/promotion/gifts")
    suspend fun getPromotionalGifts(): HTTPResponse<PromotionGiftsResponse>

    /**
     * The id is sent as the "game" query parameter, e.g. lobby/v1/exit-recommendations?game=abc
     * for "abc".
     */
    @GET("lobby/v1/exit-recommendations")
    suspend fun exitRecommendation(@Query("game") gameId: String): HTTPResponse<List<GameDetails>>

    @GET("lobby/v1/chat-room/get")
    suspend fun getChatRoom(@Query("gameName") gameName: String): HTTPResponse<List<ChatRoomResponse>>

    /**
     * Both values go out as query parameters, e.g. offset 20 and limit 10 give
     * ?offset=20&limit=10.
     */
    @GET("even-odd/v1/bet/userHistory")
    suspend fun getDraveNor(@Query("offset") offset: Int, @Query("limit") limit: Int): HTTPResponse<List<DraveNorItem>>

    /**
     * Takes the same paging parameters as getDraveNor, against the archived history path.
     */
    @GET("even-odd/v1/bet/userHistory/archived")
    suspend fun getArchiveDraveNor(@Query("offset") offset: Int, @Query("limit") limit: Int): HTTPResponse<List<DraveNorItem>>
}
