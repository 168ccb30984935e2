/*
 * Retrofit service interface for ticket, event, round, market type and configuration endpoints. It
 * mixes three call styles: Call for requests the caller executes or enqueues, RxJava Observable or
 * Single for reactive use, and methods that take a Continuation and return Object for Kotlin
 * suspending calls. Several endpoints come in pairs, one for a logged-in session and one without
 * login. The nested ApiPathWhitelist holds ten of these paths, reachable through the holder
 * constant.
 */
package app.torsavik;

import com.elnetia.android.torsavik.api.data.PellaDexConfig;
import com.elnetia.android.torsavik.api.data.PellaDexOutcome;
import com.elnetia.android.torsavik.api.data.PellaDexParameter;
import com.elnetia.android.torsavik.api.data.CreateEvent;
import com.elnetia.android.torsavik.api.data.EventData;
import com.elnetia.android.torsavik.api.data.EventInRound;
import com.elnetia.android.torsavik.api.data.InstantVirtualResponse;
import com.elnetia.android.torsavik.api.data.TorsaVikAccessToken;
import com.elnetia.android.torsavik.api.data.MarketType;
import com.elnetia.android.torsavik.api.data.Overall;
import com.elnetia.android.torsavik.api.data.PageData;
import com.elnetia.android.torsavik.api.data.Round;
import com.elnetia.android.torsavik.api.data.Ticket;
import com.elnetia.android.torsavik.api.data.TicketConfig;
import com.elnetia.android.torsavik.api.data.TicketParameter;
import com.elnetia.android.torsavik.api.data.TicketResult;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import kotlin.collections.SetsKt;

import kotlin.coroutines.Continuation;

public interface TorsaVikApi {
    /**
     * Interface fields are implicitly public static final, so holder is the package-private
     * INSTANCE made reachable from outside the package.
     */
    public static final ApiPathWhitelist holder = ApiPathWhitelist.INSTANCE;

    /**
     * The body is serialized by the converter of the Retrofit instance that creates this service;
     * nothing is sent until the Call runs.
     */
    @POST("/api/v2/iwqk/ticket/create")
    Call<TicketResult> createTicket(@Body() TicketParameter parameter);

    /**
     * The token is sent in the x-auth-token header, not the query; Retrofit leaves the header out
     * when the value is null.
     */
    @GET("/api/v1/iwqk/auth/exchange")
    Call<TorsaVikAccessToken> exchangeAccessToken(@Header("x-auth-token") String authToken);

    /**
     * This path lives under /api/v1/iw/ rather than /iwqk/ and is not in the path set below.
     */
    @GET("/api/v1/iw/config/bet_builder")
    Observable<PellaDexConfig> getPellaDexConfig();

    /**
     * featureCode is a primitive int, so it is always present in the query.
     */
    @GET("/api/v2/iwqk/event/details")
    Call<EventData> getEventDetails(@Query("eventId") String eventId, @Query("featureCode") int featureCode);

    /**
     * The without-login counterpart of getEventDetails, with the same parameters; its path is not
     * in the path set.
     */
    @GET("/api/v2/iwqk/event/details_without_login")
    Call<EventData> getEventDetailsWithoutLogin(@Query("eventId") String eventId, @Query("featureCode") int featureCode);

    /**
     * Kotlin suspend form: the Continuation receives the Overall, and the Object return is either
     * the result or the suspension marker.
     */
    @GET("/api/v1/iw/config/overall")
    Object getOverallConfig(Continuation<? super Overall> continuation);

    /**
     * Single emits one Ticket or an error.
     */
    @GET("/api/v1/iwqk/ticket/detail")
    Single<Ticket> getTicketDetail(@Query("ticketId") String ticketId);

    @GET("/api/v2/iw/config/ticket")
    Object getTicketConfig(Continuation<? super TicketConfig> continuation);

    @GET("/api/v2/iwqk/round/get/unsettled")
    Observable<Round> getUnsettledRound(@Query("roundId") String roundId);

    @GET("/api/v1/iwqk/market/type/list")
    Observable<List<MarketType>> listMarketTypes(@Query("sportId") String sportId);

    @GET("/api/v2/iwqk/event/list_all_with_popular_markets")
    Observable<InstantVirtualResponse> listAllWithPopularMarkets(@Query("sportId") String sportId);

    @GET("/api/v2/iwqk/event/list_all_with_popular_markets_non_login")
    Observable<InstantVirtualResponse> listAllPopularMarketsNonLogin(@Query("sportId") String sportId);

    /**
     * Retrofit drops a null leagueId from the query instead of sending an empty value.
     */
    @GET("/api/v2/iwqk/round/list_settle_events")
    Call<List<EventInRound>> listSettleEvents(@Query("roundId") String roundId, @Query("leagueId") String leagueId);

    /**
     * Offset paging: offset 20 with limit 10 asks for items 20 to 29, the third page of ten.
     */
    @GET("/api/v1/iwqk/ticket/list")
    Call<PageData<Ticket>> listTickets(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * A PUT with only query parameters and no body.
     */
    @PUT("/api/v2/iwqk/round/settle")
    Observable<Round> settleRound(@Query("roundId") String roundId, @Query("featureCode") int featureCode);

    /**
     * forceNew is written into the query as the text true or false.
     */
    @GET("/api/v2/iwqk/event/prepare_round")
    Observable<CreateEvent> prepareRound(@Query("sportId") String sportId, @Query("forceNew") boolean forceNew, @Query("featureCode") int featureCode);

    @GET("/api/v2/iwqk/event/prepare_round_without_login")
    Observable<CreateEvent> prepareRoundWithoutLogin(@Query("sportId") String sportId, @Query("forceNew") boolean forceNew, @Query("featureCode") int featureCode);

    @POST("/api/v2/iwqk/event/create_bet_builder")
    Call<PellaDexOutcome> createPellaDex(@Body() PellaDexParameter pellaDexParameter);

    /**
     * A singleton with a private constructor, so INSTANCE is the only instance.
     */
    public static final class ApiPathWhitelist {
        static final ApiPathWhitelist INSTANCE = new ApiPathWhitelist();
        /**
         * The set holds ten paths and leaves out the config, auth exchange, market type list and
         * all without-login or non-login endpoints.
         */
        private static final Set<String> allowedPaths = SetsKt.setOf(new String[]{"/api/v2/iwqk/ticket/create",
                "/api/v1/iwqk/ticket/list", "/api/v1/iwqk/ticket/detail",
                "/api/v2/iwqk/event/list_all_with_popular_markets", "/api/v2/iwqk/event/details",
                "/api/v2/iwqk/event/prepare_round", "/api/v2/iwqk/round/settle", "/api/v2/iwqk/round/get/unsettled",
                "/api/v2/iwqk/round/list_settle_events", "/api/v2/iwqk/event/create_bet_builder"});

        private ApiPathWhitelist() {
        }

        /**
         * Returns the shared set itself, not a copy.
         */
        public final Set<String> getAllowedPaths() {
            return allowedPaths;
        }
    }
}
