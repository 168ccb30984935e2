/*
 * Declares the fantasy game's HTTP endpoints for Retrofit, and ApiClient builds the
 * implementation. Every method returns a Call whose body is a BaseResponse wrapping the payload,
 * meant for ApiCallback, which splits business-code success from failure. Reads take their filters
 * as query parameters. Team creation and contest joining post a JSON body.
 */
package network;

import com.dorrimex.fantasy.api.BaseResponse;
import com.dorrimex.fantasy.api.data.AccountWalletData;
import com.dorrimex.fantasy.api.data.Competition;
import com.dorrimex.fantasy.api.data.Contest;
import com.dorrimex.fantasy.api.data.Event;
import com.dorrimex.fantasy.api.data.GameRule;
import com.dorrimex.fantasy.api.data.JoinContest;
import com.dorrimex.fantasy.api.data.MyEventDetail;
import com.dorrimex.fantasy.api.data.MyTeam;
import com.dorrimex.fantasy.api.data.Player;
import com.dorrimex.fantasy.api.data.Room;
import com.dorrimex.fantasy.api.data.TeamToCreate;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The fantasy game service: events, squads, teams, contests and the wallet. */
public interface FantasyService {
    /**
     * Reads one setting by key. The fallback value is sent to the server as a query parameter
     * rather than applied on this side.
     */
    @GET("fantasy/v1/config")
    Call<BaseResponse<String>> getConfig(@Query("key") String key, @Query("defaultValue") String defaultValue);

    @GET("fantasy/v1/competitions")
    Call<BaseResponse<List<Competition>>> getCompetitions(@Query("sportId") String sportId);

    @GET("fantasy/v1/gameRule")
    Call<BaseResponse<GameRule>> getGameRule(@Query("sportId") String sportId);

    /** The game rule of the sport, which the event pages read with the teams. */
    @GET("fantasy/v1/gameRule")
    Call<BaseResponse<GameRule>> getSportTeams(@Query("sportId") String sportId);

    @GET("fantasy/v1/events")
    Call<BaseResponse<List<Event>>> getEvents(@Query("sportId") String sportId);

    /** The user's events of a status group ("upcoming", "ongoing", "completed"). */
    @GET("fantasy/v1/myEvents")
    Call<BaseResponse<List<Event>>> getMyEvents(@Query("status") String status);

    @GET("fantasy/v1/players")
    Call<BaseResponse<List<Player>>> getPlayers(@Query("eventId") String eventId);

    @GET("fantasy/v1/myTeams")
    Call<BaseResponse<List<MyTeam>>> getMyTeams(@Query("eventId") String eventId);

    /**
     * Posts to the same path that getMyTeams reads with GET, and the answer carries the team as
     * created.
     */
    @POST("fantasy/v1/myTeams")
    Call<BaseResponse<MyTeam>> createTeam(@Body TeamToCreate team);

    @GET("fantasy/v1/myEventDetail")
    Call<BaseResponse<MyEventDetail>> fetchMyEventDetail(@Query("eventId") String eventId);

    @GET("fantasy/v1/contests")
    Call<BaseResponse<List<Contest>>> getContests(@Query("eventId") String eventId);

    /**
     * The JoinContest body is serialized by Gson, and the answer's data is the Room joined.
     */
    @POST("fantasy/v1/contests/join")
    Call<BaseResponse<Room>> joinContest(@Body JoinContest joinContest);

    /**
     * Takes no parameters: the player is identified only by the accessToken header the client
     * adds.
     */
    @GET("fantasy/v1/wallet")
    Call<BaseResponse<AccountWalletData>> wallet();
}
