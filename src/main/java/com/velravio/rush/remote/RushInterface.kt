/*
 * Declares the Retrofit service for the Rush game's backend, where each call is a suspend function
 * whose result comes back wrapped in HTTPResponse. Most paths sit under rush/v1, while the
 * chat-room and exit-recommendation calls go to lobby/v1. The calls don't depend on each other.
 * Paging through bet history is driven by the offset and limit the caller supplies.
 */
package com.velravio.rush.remote

import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.rush.model.request.PlaceBetPayload
import com.velravio.rush.model.response.DraveNorItem
import com.velravio.rush.model.response.ChatRoomResponse
import com.velravio.rush.model.response.DetailResponse
import com.velravio.rush.model.response.GameAvailableResponse
import com.velravio.rush.model.response.RushCoeffListResponse
import com.velravio.rush.model.response.RushPlaceBetResponse
import com.velravio.rush.model.response.UserValidateResponse
import com.velravio.rush.model.response.WalletInfoResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RushInterface {

    @GET("rush/v1/promotion/gifts")
    suspend fun getPromotionalGifts(): HTTPResponse<PromotionGiftsResponse>

    @GET("rush/v1/bet/coefficient/latest")
    suspend fun getCoeffList(
        @Query("limit") limit: String = "20",
    ): HTTPResponse<List<RushCoeffListResponse>>

    @POST("rush/v1/bet/placeBet")
    suspend fun placeBet(
        @Body body: PlaceBetPayload
    ): HTTPResponse<RushPlaceBetResponse>


    @GET("lobby/v1/chat-room/get")
    suspend fun getChatRoom(
        @Query("gameName") gameName: String = "Rush",
    ): HTTPResponse<List<ChatRoomResponse>>

    @GET("rush/v1/game/isAvailable")
    suspend fun isGameAvailable(): HTTPResponse<GameAvailableResponse>

    @GET("rush/v1/game/details")
    suspend fun gameDetails(): HTTPResponse<DetailResponse>

    @GET("rush/v1/user/walletInfo")
    suspend fun walletInfo(): HTTPResponse<WalletInfoResponse>

    @POST("rush/v1/user/validate")
    suspend fun userValidate(): HTTPResponse<UserValidateResponse>

    @GET("rush/v1/bet/userHistory")
    suspend fun getDraveNor(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): HTTPResponse<List<DraveNorItem>>

    @GET("rush/v1/bet/userHistory/archived")
    suspend fun getArchiveDraveNor(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): HTTPResponse<List<DraveNorItem>>

    @GET("lobby/v1/exit-recommendations")
    suspend fun exitRecommendation(@Query("game") gameId: String): HTTPResponse<List<GameDetails>>


}
