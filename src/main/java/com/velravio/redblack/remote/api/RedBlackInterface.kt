/*
 * Retrofit declarations for the red-black game's server calls, plus two lobby calls for exit
 * recommendations and chat rooms, each result wrapped in HTTPResponse. Every method is a suspend
 * function, so callers run them from a coroutine. A round goes through roundInitialize, then
 * placeBet once per turn, fetchBetAmount for the next turn's limits and endRound to close it. The
 * history calls page through settled bets with an offset and a limit.
 */
package com.velravio.redblack.remote.api

import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.redblack.remote.models.ChatRoomResponse
import com.velravio.redblack.remote.models.DraveNorItem
import com.velravio.redblack.remote.models.FetchBetAmountResponse
import com.velravio.redblack.remote.models.GameAvailableResponse
import com.velravio.redblack.remote.models.PlaceBetRequest
import com.velravio.redblack.remote.models.PlaceBetResponse
import com.velravio.redblack.remote.models.RoundInitializeResponse
import com.velravio.redblack.remote.models.RoundRequest
import com.velravio.redblack.remote.models.UserValidateResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The game's API, as ApiFactory creates it (the calls RedBlackRepository makes). */
interface RedBlackInterface {
    @POST("red-black/v1/user/validate")
    suspend fun userValidate(): HTTPResponse<UserValidateResponse>

    @POST("red-black/v1/round/initialize")
    suspend fun roundInitialize(): HTTPResponse<RoundInitializeResponse>

    @GET("red-black/v1/game/isAvailable")
    suspend fun isGameAvailable(): HTTPResponse<GameAvailableResponse>

    @POST("red-black/v1/bet/placeBet")
    suspend fun placeBet(@Body placeBetRequest: PlaceBetRequest): HTTPResponse<PlaceBetResponse>

    @POST("red-black/v1/round/betAmount")
    suspend fun fetchBetAmount(@Body roundRequest: RoundRequest): HTTPResponse<FetchBetAmountResponse>

    /**
     * The reply body has no model of its own and is read as a plain string-to-string map.
     */
    @POST("red-black/v1/round/end")
    suspend fun endRound(@Body roundRequest: RoundRequest): HTTPResponse<Map<String, String>>

    @GET("red-black/v1/promotion/gifts")
    suspend fun getPromotionalGifts(): HTTPResponse<PromotionGiftsResponse>

    @GET("lobby/v1/exit-recommendations")
    suspend fun exitRecommendation(@Query("game") gameType: String?): HTTPResponse<List<GameDetails>>

    @GET("lobby/v1/chat-room/get")
    suspend fun getChatRoom(@Query("gameName") roomType: String): HTTPResponse<List<ChatRoomResponse>>

    /**
     * The parameter called page is sent as offset, so callers pass the offset value the server
     * pages by.
     */
    @GET("red-black/v1/bet/userHistory")
    suspend fun getDraveNor(@Query("offset") page: Int, @Query("limit") totalPerPage: Int): HTTPResponse<List<DraveNorItem>>

    @GET("red-black/v1/bet/userHistory/archived")
    suspend fun getArchiveDraveNor(@Query("offset") page: Int, @Query("limit") totalPerPage: Int): HTTPResponse<List<DraveNorItem>>
}
