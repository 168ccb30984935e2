/*
 * Declares the Retrofit HTTP endpoints of the Sporty Hero backend. Each method is a Kotlin suspend
 * function as seen from Java: it takes a Continuation as its last parameter and returns Object,
 * which is either the finished result or a suspension marker, with the body wrapped in
 * HTTPResponse. Paths are relative and resolve against the base URL of the Retrofit instance that
 * creates this interface. Most calls sit under the sporty-hero/v1 prefix; gameDetails uses v2, and
 * exitRecommendation sits under the lobby prefix.
 */
package com.velravio.lorritec.remote.api;

import com.velravio.commons.models.PromotionGiftsResponse;
import com.velravio.commons.remote.model.HTTPResponse;
import com.velravio.lobby.remote.models.GameDetails;
import com.velravio.lorritec.remote.models.ActiveRoomResponse;
import com.velravio.lorritec.remote.models.DraveNorItem;
import com.velravio.lorritec.remote.models.BiggestResponse;
import com.velravio.lorritec.remote.models.CashoutRequest;
import com.velravio.lorritec.remote.models.ChatRoomResponse;
import com.velravio.lorritec.remote.models.DetailResponse;
import com.velravio.lorritec.remote.models.FairnessResponse;
import com.velravio.lorritec.remote.models.GameAvailableResponse;
import com.velravio.lorritec.remote.models.PlaceBetRequest;
import com.velravio.lorritec.remote.models.PlaceBetResponse;
import com.velravio.lorritec.remote.models.PreviousMultiplierResponse;
import com.velravio.lorritec.remote.models.ProvablySettingRequest;
import com.velravio.lorritec.remote.models.RoundResponse;
import com.velravio.lorritec.remote.models.TopBets;
import com.velravio.lorritec.remote.models.TopWinResponse;
import com.velravio.lorritec.remote.models.UserValidateResponse;
import com.velravio.lorritec.remote.models.WalletInfo;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LorriTecInterface {

    @GET("sporty-hero/v1/user/wallet_info")
    Object walletInfo( Continuation<? super HTTPResponse<WalletInfo>> continuation);

    /**
     * Uses the v2 path and returns a list of details, unlike the single object returned by the
     * other game's interface.
     */
    @GET("sporty-hero/v2/game/details")
    Object gameDetails(Continuation<? super HTTPResponse<List<DetailResponse>>> continuation);

    @GET("sporty-hero/v1/round/previous-multipliers")
    Object previousMultiplier(Continuation<? super HTTPResponse<PreviousMultiplierResponse>> continuation);

    @GET("sporty-hero/v1/game/isAvailable")
    Object isGameAvailable(Continuation<? super HTTPResponse<GameAvailableResponse>> continuation);

    @GET("sporty-hero/v1/user/active_room")
    Object activeRoom(Continuation<? super HTTPResponse<ActiveRoomResponse>> continuation);

    @GET("sporty-hero/v1/round")
    Object round(Continuation<? super HTTPResponse<RoundResponse>> continuation);

    /**
     * Retrofit appends the four queries in parameter order, for example
     * sortBy=x&offset=0&limit=50&timeRange=y; a null String query is left out of the URL, while
     * the int values are always sent.
     */
    @GET("sporty-hero/v1/bet/top-wins")
    Object topWins(@Query("sortBy") String sortBy, @Query("offset") int offset, @Query("limit") int limit, @Query("timeRange") String timeRange, Continuation<? super HTTPResponse<List<TopWinResponse>>> continuation);

    /**
     * The request object is serialized by the configured converter as the PUT body, and the reply
     * is decoded as a plain String.
     */
    @PUT("sporty-hero/v1/user/settings")
    Object userSetting(@Body ProvablySettingRequest provablySettingRequest, Continuation<? super HTTPResponse<String>> continuation);

    /**
     * The id is URL-encoded and put in place of {id} in the path.
     */
    @GET("sporty-hero/v1/bet/top-wins/{id}/details")
    Object topWinsDetail(@Path("id") String id, Continuation<? super HTTPResponse<TopWinResponse>> continuation);

    /**
     * A POST with no request body; the user is identified only by what the HTTP client adds to the
     * request.
     */
    @POST("sporty-hero/v1/user/validate")
    Object userValidate(Continuation<? super HTTPResponse<UserValidateResponse>> continuation);

    /**
     * Requests the same path as activeRoom but decodes the reply into ChatRoomResponse, so both
     * models must match the one server response.
     */
    @GET("sporty-hero/v1/user/active_room")
    Object getChatRoom(Continuation<? super HTTPResponse<ChatRoomResponse>> continuation);

    /**
     * The game query names which game is being left.
     */
    @GET("lobby/v1/exit-recommendations")
    Object exitRecommendation(@Query("game") String gameName, Continuation<? super HTTPResponse<List<GameDetails>>> continuation);

    /**
     * Paged history: offset is the number of items to skip and limit the most to return.
     */
    @GET("sporty-hero/v1/bet/history")
    Object getDraveNor(@Query("offset") int offset, @Query("limit") int limit, Continuation<? super HTTPResponse<List<DraveNorItem>>> continuation);

    @GET("sporty-hero/v1//bet/history/archived")
    Object getArchiveDraveNor(@Query("offset") int offset, @Query("limit") int limit, Continuation<? super HTTPResponse<List<DraveNorItem>>> continuation);

    /**
     * Returns a single response object, not a list.
     */
    @GET("sporty-hero/v1/promotion/gifts")
    Object getPromotionalGifts(Continuation<? super HTTPResponse<PromotionGiftsResponse>> continuation);

    @POST("sporty-hero/v1/bet")
    Object placeBet(@Body PlaceBetRequest placeBetRequest, Continuation<? super HTTPResponse<PlaceBetResponse>> continuation);

    /**
     * The round id fills {roundId}, so the seeds returned are those of one round.
     */
    @GET("sporty-hero/v1/round/{roundId}/seeds")
    Object fairness(@Path("roundId") String roundId, Continuation<? super HTTPResponse<FairnessResponse>> continuation);

    /**
     * The three bet-list calls differ only in path, and all three decode into a list of TopBets.
     */
    @GET("sporty-hero/v1/bet/active-round-bets")
    Object activeRoundBets(Continuation<? super HTTPResponse<List<TopBets>>> continuation);

    @GET("sporty-hero/v1/bet/waiting-round-bets")
    Object waitingRoundBets(Continuation<? super HTTPResponse<List<TopBets>>> continuation);

    @GET("sporty-hero/v1/bet/active-user-bets")
    Object activeUserBets(Continuation<? super HTTPResponse<List<TopBets>>> continuation);

    @GET("sporty-hero/v1//bet/round-big-coefficient")
    Object biggestCoeff(@Query("offset") int offset, @Query("limit") int limit, @Query("timeRange") String timeRange, Continuation<? super HTTPResponse<List<BiggestResponse>>> continuation);

    /**
     * Cashout sends its request as the body and gets the reply back as a String, as userSetting
     * does.
     */
    @POST("sporty-hero/v1/bet/cashout")
    Object cashout(@Body CashoutRequest cashoutRequest, Continuation<? super HTTPResponse<String>> continuation);

}
