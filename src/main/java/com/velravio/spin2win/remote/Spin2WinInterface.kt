/*
 * Declares the Retrofit endpoints for the spin-to-win game: user validation, wallet, availability,
 * round and game info, bet history, placing bets, chat room and exit. Each call is a suspend
 * function, so it must run inside a coroutine, and every reply arrives wrapped in HTTPResponse.
 * Paths are relative, so they resolve against the base URL of whichever Retrofit instance creates
 * this interface. Two of the paths sit under the lobby prefix rather than spin-to-win.
 */
package com.velravio.spin2win.remote

import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.spin2win.model.DraveNorItem
import com.velravio.spin2win.model.ExitRoomPayload
import com.velravio.spin2win.model.PlaceBetPayload
import com.velravio.spin2win.model.response.ChatRoomResponse
import com.velravio.spin2win.model.response.GameAvailableResponse
import com.velravio.spin2win.model.response.GameDetailsResponse
import com.velravio.spin2win.model.response.GameExitResponse
import com.velravio.spin2win.model.response.GameInfoResponse
import com.velravio.spin2win.model.response.Spin2WinPlaceBetResponse
import com.velravio.spin2win.model.response.UserValidateResponse
import com.velravio.spin2win.model.response.WalletInfoResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface Spin2WinInterface {
    /**
     * Sent as a POST that carries no body.
     */
    @POST("spin-to-win/v1/user/validate")
    suspend fun isUserValidate(): HTTPResponse<UserValidateResponse>

    @GET("spin-to-win/v1/user/wallet_info")
    suspend fun getWalletInfo(): HTTPResponse<WalletInfoResponse>

    @GET("spin-to-win/v1/game/isAvailable")
    suspend fun isGameAvailable(): HTTPResponse<GameAvailableResponse>

    @GET("spin-to-win/v1/promotion/gifts")
    suspend fun getPromotionalGifts(): HTTPResponse<PromotionGiftsResponse>

    @GET("spin-to-win/v1/round/info")
    suspend fun getGameInfo(): HTTPResponse<GameInfoResponse>

    /**
     * The only endpoint here on a v2 path; all the others use v1.
     */
    @GET("spin-to-win/v2/game/details")
    suspend fun getGameDetails(): HTTPResponse<GameDetailsResponse>

    @GET("spin-to-win/v1/bet/recent_win")
    suspend fun getRecentWins(): HTTPResponse<Any>

    /**
     * Offset and limit become query parameters, so offset 20 and limit 10 request
     * ?offset=20&limit=10.
     */
    @GET("spin-to-win/v1/bet/user_history")
    suspend fun getDraveNor(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ) : HTTPResponse<List<DraveNorItem>>

    /**
     * Uses the same paging as getDraveNor, but against the archived history path.
     */
    @GET("spin-to-win/v1/bet/user_history/archived")
    suspend fun getArchiveDraveNor(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ) : HTTPResponse<List<DraveNorItem>>


    /**
     * The payload is serialised into the request body by the converter set on the Retrofit
     * instance.
     */
    @POST("spin-to-win/v1/bet/place_bet")
    suspend fun placeBet(
        @Body params: PlaceBetPayload
    ): HTTPResponse<Spin2WinPlaceBetResponse>

    /**
     * Calling with no argument sends gameName=Spin2Win.
     */
    @GET("lobby/v1/chat-room/get")
    suspend fun getChatRoom(@Query("gameName") gameName: String = "Spin2Win"): HTTPResponse<List<ChatRoomResponse>>

    @POST("spin-to-win/v1/round/exit_room")
    suspend fun onExitRoom(@Body payload: ExitRoomPayload): HTTPResponse<GameExitResponse>

    @GET("lobby/v1/exit-recommendations")
    suspend fun exitRecommendation(@Query("game") game: String): HTTPResponse<List<GameDetails>>
}
