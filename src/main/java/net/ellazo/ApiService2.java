/*
 * Declares the game service's HTTP calls for Retrofit. Each method returns a Call that runs only
 * when executed or enqueued, and its path is resolved against the base URL of the Retrofit
 * instance that creates it. The leaderboard, balance and bet-amount calls need no session.
 * Probability, result confirmation and cashout each name a game session by its sessionId query
 * parameter.
 */
package net.ellazo;

import com.elnetia.plugin.mibevex.api.data.Balance;
import com.elnetia.plugin.mibevex.api.data.BodyCashOut;
import com.elnetia.plugin.mibevex.api.data.BodyLeaderBoard;
import com.elnetia.plugin.mibevex.api.data.BodySession;
import com.elnetia.plugin.mibevex.api.data.GameConfig;
import com.elnetia.plugin.mibevex.api.data.GameData;
import com.elnetia.plugin.mibevex.api.data.GameProbability;
import com.elnetia.plugin.mibevex.api.data.GameSession;
import com.elnetia.plugin.mibevex.api.data.LeaderBoard;
import com.elnetia.plugin.mibevex.api.data.OngoingGameSessionData;

import payoutmodel.PayoutBaseline;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The Sporty Soccer game service (ApiClient's game-api host). */
public interface ApiService2 {
    /**
     * The same path serves both reads, with size limiting the entries returned, and posts.
     */
    @GET("practice/leaderboard")
    Call<LeaderBoard> getHighScore(@Query("size") int size);

    @POST("practice/leaderboard")
    Call<Void> postLeaderBoard(@Body BodyLeaderBoard body);

    @GET("session/baseline")
    Call<PayoutBaseline> getPayoutBaseline();

    @GET("player/balance")
    Call<Balance> getBalance();

    @GET("betamount/choices")
    Call<GameConfig> getGameConfig();

    @POST("session/generate")
    Call<GameSession> generateSession(@Body BodySession body);

    @GET("session/check")
    Call<OngoingGameSessionData> checkSession();

    @GET("prob/pre-result")
    Call<GameProbability> getProbability(@Query("sessionId") String sessionId);

    /**
     * The outcome is sent as the win query flag, not in a body.
     */
    @POST("result/confirm")
    Call<GameData> confirmResult(@Query("sessionId") String sessionId, @Query("win") boolean win);

    /**
     * The session goes in the query and the cashout details in the JSON body.
     */
    @POST("cashout/request/session")
    Call<GameData> cashout(@Query("sessionId") String sessionId, @Body BodyCashOut body);
}
