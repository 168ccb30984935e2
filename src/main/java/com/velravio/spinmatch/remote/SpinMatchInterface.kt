/*
 * Declares the Retrofit suspend calls the Spin Match screen makes: game-specific paths under
 * spin-match/v1 plus two lobby paths. Each call returns its payload wrapped in HTTPResponse.
 * place_bet and rebet post the same PlaceBetPayload body type.
 */
package com.velravio.spinmatch.remote

import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.spinmatch.model.request.PlaceBetPayload
import com.velravio.spinmatch.model.response.ChatRoomResponse
import com.velravio.spinmatch.model.response.DetailResponse
import com.velravio.spinmatch.model.response.DraveNorItem
import com.velravio.spinmatch.model.response.GameAvailableResponse
import com.velravio.spinmatch.model.response.MatchPlaceBetResponse
import com.velravio.spinmatch.model.response.UserValidateResponse
import com.velravio.spinmatch.model.response.WalletInfoResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Spin Match's calls of the games' API (as the other games' interfaces, under its own slug). */
interface SpinMatchInterface {
    /**
     * A lobby path; the game is chosen by the query value, not by the path.
     */
    @GET("lobby/v1/exit-recommendations")
    suspend fun exitRecommendation(@Query("game") gameId: String): HTTPResponse<List<GameDetails>>

    @GET("spin-match/v1/user/wallet_info")
    suspend fun walletInfo(): HTTPResponse<WalletInfoResponse>

    @POST("spin-match/v1/user/validate")
    suspend fun userValidate(): HTTPResponse<UserValidateResponse>

    @GET("spin-match/v1/game/isAvailable")
    suspend fun isGameAvailable(): HTTPResponse<GameAvailableResponse>

    /**
     * Despite the parameter name, the screen sends the game name here; the reply is a list, and
     * the screen uses only its first room.
     */
    @GET("lobby/v1/chat-room/get")
    suspend fun getChatRoom(@Query("gameName") roomId: String): HTTPResponse<List<ChatRoomResponse>>

    @GET("spin-match/v1/promotion/gifts")
    suspend fun getPromotionalGifts(): HTTPResponse<PromotionGiftsResponse>

    /**
     * The offset and limit come from the history dialog's paging; the archive call takes the same
     * pair.
     */
    @GET("spin-match/v1/bet/user_history")
    suspend fun getDraveNor(@Query("offset") page: Int, @Query("limit") pageSize: Int): HTTPResponse<List<DraveNorItem>>

    @GET("spin-match/v1/bet/user_history/archived")
    suspend fun getArchiveDraveNor(@Query("offset") page: Int, @Query("limit") pageSize: Int): HTTPResponse<List<DraveNorItem>>

    @POST("spin-match/v1/bet/place_bet")
    suspend fun placeBet(@Body payload: PlaceBetPayload): HTTPResponse<MatchPlaceBetResponse>

    @GET("spin-match/v1/game/details")
    suspend fun gameDetails(): HTTPResponse<DetailResponse>

    /**
     * The screen calls this with the previous round's stored payload, unchanged.
     */
    @POST("spin-match/v1/bet/rebet")
    suspend fun rebet(@Body payload: PlaceBetPayload): HTTPResponse<MatchPlaceBetResponse>
}
