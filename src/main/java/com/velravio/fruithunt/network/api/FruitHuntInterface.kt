/*
 * Declares Fruit Hunt's Retrofit endpoints as suspend functions, each wrapped in the shared
 * HTTPResponse type. The game calls sit under the fruit-hunt/v1 path. The chat room and the exit
 * suggestions sit under lobby/v1 and take the game's name as a query. GameChatExitRemoteRepo wraps
 * those two lobby calls in safeApiCall on the IO dispatcher.
 */
package com.velravio.fruithunt.network.api

import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.fruithunt.network.models.FHDraveNorItem
import com.velravio.fruithunt.network.models.FHIsAvailable
import com.velravio.fruithunt.network.models.FHPlaceBetRequest
import com.velravio.fruithunt.network.models.FHPlaceBetResponse
import com.velravio.fruithunt.network.models.FHUserDataResponse
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.lorritec.remote.models.ChatRoomResponse
import com.velravio.lorritec.remote.models.WalletInfo
import com.velravio.spindabottle.remote.models.DetailResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/** Retrofit service for Fruit Hunt, on the games' base URL like its neighbours. */
interface FruitHuntInterface {
    /**
     * Paged history: page and size go as query parameters.
     */
    @GET("fruit-hunt/v1/bet/history")
    suspend fun getDraveNor(@Query("page") page: Int, @Query("size") size: Int): HTTPResponse<List<FHDraveNorItem>>

    /**
     * The server returns a list, of which FruitHuntViewModel keeps only the first entry.
     */
    @GET("fruit-hunt/v1/game/details")
    suspend fun gameDetails(): HTTPResponse<List<DetailResponse>>

    @GET("fruit-hunt/v1/promotion/gifts")
    suspend fun getPromotionalGifts(): HTTPResponse<PromotionGiftsResponse>

    @GET("fruit-hunt/v1/game/isAvailable")
    suspend fun isGameAvailable(): HTTPResponse<FHIsAvailable>

    @POST("fruit-hunt/v1/bet")
    suspend fun placeBet(@Body request: FHPlaceBetRequest): HTTPResponse<FHPlaceBetResponse>

    /**
     * The settings travel as the PUT body, and the stored copy comes back. The view model sends
     * only the fixed-odds flag.
     */
    @PUT("fruit-hunt/v1/user/settings")
    suspend fun userUpdate(@Body response: FHUserDataResponse): HTTPResponse<FHUserDataResponse>

    /**
     * Sent with no body, and the answer's data is untyped.
     */
    @POST("fruit-hunt/v1/user/validate")
    suspend fun userValidate(): HTTPResponse<Any>

    @GET("fruit-hunt/v1/user/wallet_info")
    suspend fun walletInfo(): HTTPResponse<WalletInfo>

    @GET("lobby/v1/chat-room/get")
    suspend fun getChatRoom(@Query("gameName") gameName: String): HTTPResponse<List<ChatRoomResponse>>

    /**
     * The query key here is game, whereas the chat room uses gameName.
     */
    @GET("lobby/v1/exit-recommendations")
    suspend fun exitRecommendation(@Query("game") gameName: String): HTTPResponse<List<GameDetails>>
}
