/*
 * Declares the Retrofit endpoints of the Spin Da Bottle backend, written as Kotlin suspend
 * functions seen from Java: each takes a Continuation last and returns Object, either the result
 * or a suspension marker, with the body wrapped in HTTPResponse. Game calls sit under
 * spin-da-bottle/v1, while chat rooms and exit recommendations use the shared lobby prefix. Paged
 * history calls take offset and limit as query values, and bets are sent as a serialized request
 * body.
 */
package com.velravio.spindabottle.remote.api;

import com.velravio.commons.models.PromotionGiftsResponse;
import com.velravio.commons.remote.model.HTTPResponse;
import com.velravio.lobby.remote.models.GameDetails;
import com.velravio.spindabottle.remote.models.DraveNorItem;
import com.velravio.spindabottle.remote.models.ChatRoomResponse;
import com.velravio.spindabottle.remote.models.DetailResponse;
import com.velravio.spindabottle.remote.models.GameAvailableResponse;
import com.velravio.spindabottle.remote.models.PlaceBetRequest;
import com.velravio.spindabottle.remote.models.PlaceBetResponse;
import com.velravio.spindabottle.remote.models.UserValidateResponse;
import com.velravio.spindabottle.remote.models.WalletInfo;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SpinDaBottleInterface {

    @GET("spin-da-bottle/v1/user/walletInfo")
    Object walletInfo(Continuation<? super HTTPResponse<WalletInfo>> continuation);

    /**
     * Returns one DetailResponse, not a list.
     */
    @GET("spin-da-bottle/v1/game/details")
    Object gameDetails(Continuation<? super HTTPResponse<DetailResponse>> continuation);

    @GET("spin-da-bottle/v1/game/isAvailable")
    Object isGameAvailable(Continuation<? super HTTPResponse<GameAvailableResponse>> continuation);

    @POST("spin-da-bottle/v1/user/validate")
    Object userValidate(Continuation<? super HTTPResponse<UserValidateResponse>> continuation);

    /**
     * The game name is sent as a query value, and the reply is a list of rooms rather than a
     * single room.
     */
    @GET("lobby/v1/chat-room/get")
    Object getChatRoom(@Query("gameName") String gameName, Continuation<? super HTTPResponse<List<ChatRoomResponse>>> continuation);

    @GET("lobby/v1/exit-recommendations")
    Object exitRecommendation(@Query("game") String gameName, Continuation<? super HTTPResponse<List<GameDetails>>> continuation);

    /**
     * offset is the number of history items to skip and limit the most to return; the archived
     * call below takes the same pair.
     */
    @GET("spin-da-bottle/v1/bet/userHistory")
    Object getDraveNor(@Query("offset") int offset, @Query("limit") int limit, Continuation<? super HTTPResponse<List<DraveNorItem>>> continuation);

    @GET("spin-da-bottle/v1/bet/userHistory/archived")
    Object getArchiveDraveNor(@Query("offset") int offset, @Query("limit") int limit, Continuation<? super HTTPResponse<List<DraveNorItem>>> continuation);

    @GET("spin-da-bottle/v1/promotion/gifts")
    Object getPromotionalGifts(Continuation<? super HTTPResponse<PromotionGiftsResponse>> continuation);

    /**
     * The bet request is serialized by the configured converter as the POST body.
     */
    @POST("spin-da-bottle/v1/bet/placeBet")
    Object placeBet(@Body PlaceBetRequest placeBetRequest, Continuation<? super HTTPResponse<PlaceBetResponse>> continuation);
}
