/*
 * Retrofit endpoints of the roulette game, plus the lobby's game list. The paths are relative, so
 * they resolve against the Retrofit instance's base URL. Every reply is wrapped in BaseResponse;
 * callers check its bizCode and data, as HistoryAdapter does.
 */
package com.velravio.roulette.network;

import com.elnetia.android.service.AssetsInfo;
import com.velravio.commons.tw_commons.data.BaseResponse;
import com.velravio.lobby.remote.models.GameDetails;
import com.velravio.roulette.data.BetDetail;
import com.velravio.roulette.data.BetRequest;
import com.velravio.roulette.data.BetResult;
import com.velravio.roulette.data.Market;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Roulette's server (under the games' base URL). */
public interface ApiService {
    @GET("roulette/v1/markets")
    Call<BaseResponse<List<Market>>> getMarkets();

    @GET("roulette/v1/chips")
    Call<BaseResponse<List<Long>>> getChips();

    @GET("lobby/v1/games")
    Call<BaseResponse<List<GameDetails>>> getGameDetails();

    @GET("roulette/v1/assets")
    Call<BaseResponse<AssetsInfo>> getAssets();

    @GET("roulette/v1/bet/history")
    Call<BaseResponse<List<BetDetail>>> getBetHistory();

    /**
     * ticketId goes into the query string, for example ?ticketId=T1.
     */
    @GET("roulette/v1/bet/detail")
    Call<BaseResponse<BetDetail>> getBetDetail(@Query("ticketId") String ticketId);

    /**
     * The BetRequest is sent as the request body through the Retrofit instance's converter.
     */
    @POST("roulette/v1/bet")
    Call<BaseResponse<BetResult>> placeBet(@Body BetRequest request);
}
