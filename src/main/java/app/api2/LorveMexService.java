/*
 * Declares the Retrofit endpoints for sports events, tournaments, outrights, search, results, live
 * and audio streams, and the user's favourite sports, leagues, teams and markets. Several paths
 * are served in more than one form: a Call the caller executes, an RxJava Observable or Single, or
 * a Kotlin suspend function that takes a Continuation last and is resumed with the decoded
 * BaseResponse. Many POSTs take the body as a prebuilt String and label it JSON through the
 * Content-Type header. DefaultImpls fills in the default paging of getFirstSearchResults.
 */
package app.api2;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.galvovio.GalvoVioOptsResponse;
import com.elnetia.android.data.galvovio.GalvoVioRequest;
import com.elnetia.android.data.galvovio.GalvoVioResponse;
import com.elnetia.plugin.elmelio.data.AZMenuData;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.EventCountData;
import com.elnetia.plugin.elmelio.data.FeaturedResponse;
import com.elnetia.plugin.elmelio.data.FirstSearchResult;
import com.elnetia.plugin.elmelio.data.FlexibleBetConfig;
import com.elnetia.plugin.elmelio.data.HotKeywordData;
import com.elnetia.plugin.elmelio.data.LiveStreamResp;
import com.elnetia.plugin.elmelio.data.MapArrayData;
import com.elnetia.plugin.elmelio.data.MarketGroup;
import com.elnetia.plugin.elmelio.data.MixHighlight;
import com.elnetia.plugin.elmelio.data.MyFavoriteLeague;
import com.elnetia.plugin.elmelio.data.MyFavoriteMarket;
import com.elnetia.plugin.elmelio.data.MyFavoriteSport;
import com.elnetia.plugin.elmelio.data.MyFavoriteTeam;
import com.elnetia.plugin.elmelio.data.OrderedSportItem;
import com.elnetia.plugin.elmelio.data.OutrightEvent;
import com.elnetia.plugin.elmelio.data.OutrightEventSize;
import com.elnetia.plugin.elmelio.data.Popular;
import com.elnetia.plugin.elmelio.data.PostSearchTeam;
import com.elnetia.plugin.elmelio.data.PostSportId;
import com.elnetia.plugin.elmelio.data.PreMatchSportsData;
import com.elnetia.plugin.elmelio.data.BelvaDorItem;
import com.elnetia.plugin.elmelio.data.Results;
import com.elnetia.plugin.elmelio.data.Schedule;
import com.elnetia.plugin.elmelio.data.SearchData;
import com.elnetia.plugin.elmelio.data.Sport;
import com.elnetia.plugin.elmelio.data.SportExtension;
import com.elnetia.plugin.elmelio.data.SportGroup;
import com.elnetia.plugin.elmelio.data.Tournament;
import com.elnetia.plugin.elmelio.data.radio.RadioStreamData;
import com.elnetia.plugin.elmelio.belvador.data.MarketGroupData;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LorveMexService {

    // Applies the default offset and page size of getFirstSearchResults.
    public final class DefaultImpls {
        /**
         * defaultsMask marks which arguments were left out: bit 2 resets offset to 0 and bit 4
         * resets pageSize to 20. No bit is checked for keyword, so it always passes as given. For
         * example, arguments (k, 7, 50) with mask 6 go out as offset 0 and pageSize 20, while mask
         * 2 gives offset 0 and pageSize 50.
         */
        public static Object getFirstSearchResults$default(LorveMexService service, String keyword, int offset, int pageSize, Continuation continuation, int defaultsMask, Object handler) {
            // A non-null handler is rejected before any default is applied, so no request is made.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFirstSearchResults");
            }
            if ((defaultsMask & 2) != 0) {
                offset = 0;
            }
            if ((defaultsMask & 4) != 0) {
                pageSize = 20;
            }
            // The continuation is handed on unchanged, so the caller resumes with the search
            // result as if it had called the method directly.
            return service.getFirstSearchResults(keyword, offset, pageSize, continuation);
        }
    }

    /**
     * tournamentIds is an ordinary path value, so Retrofit URL-encodes it and a '/' inside becomes
     * %2F rather than a new segment. getOutrightEvents takes an encoded filter for that case. The
     * GET has no body, so the Content-Type header goes out on its own.
     */
    @GET("lorveMex/outrightEvents/sports/{sportId}/{tournamentIds}")
    @Headers({"Content-Type: application/json"})
    Object getAllOutrightTournaments(@Path("sportId") String sportId, @Path("tournamentIds") String tournamentIds, Continuation<? super BaseResponse<List<OutrightEvent>>> continuation);

    /**
     * Retrofit lets this Content-Type header override the type the converter gives the String
     * body, so the request is labelled JSON. The same holds for each String-body POST below that
     * carries the header.
     */
    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/wapConfigurableChosenEvents")
    Call<BaseResponse<List<Tournament>>> getChosenEvents(@Body String body);

    /**
     * A null hideOutcomes leaves that query parameter out. As a suspend call returning the body
     * directly, a non-2xx reply surfaces as an HttpException rather than as a BaseResponse.
     */
    @GET("lorveMex/event")
    Object getEvent(@Query("eventId") String eventId, @Query("hideOutcomes") Boolean hideOutcomes, Continuation<? super BaseResponse<Event>> continuation);

    /**
     * leagueId fills a path segment, and Retrofit rejects a null path value with an exception
     * before sending.
     */
    @GET("lorveMex/preferences/leagues/{leagueId}/teams")
    Call<BaseResponse<List<MyFavoriteTeam>>> getFavoriteTeams(@Path("leagueId") String leagueId);

    @GET("lorveMex/sportExtension")
    Call<BaseResponse<List<SportExtension>>> getSportExtensions();

    /**
     * Each null argument drops its own query parameter, so callers can narrow by any mix of sport,
     * category, tournament, product and timeline.
     */
    @GET("lorveMex/commonThumbnailEvents")
    Call<BaseResponse<List<Tournament>>> getThumbnailEvents(@Query("sportId") String sportId, @Query("categoryId") String categoryId, @Query("tournamentId") String tournamentId, @Query("productId") String productId, @Query("timeline") String timeline);

    /**
     * startTime and endTime are longs and always sent. lastId and count drive paging, and each
     * drops out when null.
     */
    @GET("lorveMex/eventResultList")
    Call<BaseResponse<Results>> getEventResults(@Query("sportId") String sportId, @Query("startTime") long startTime, @Query("endTime") long endTime, @Query("categoryId") String categoryId, @Query("tournamentId") String tournamentId, @Query("lastId") String lastId, @Query("count") String count);

    /**
     * This Observable form shares its path with getSportList and getSportListAsync. productId is
     * an int here and always sent, whereas getSportListAsync takes an Integer that null leaves
     * out. The Observable is cold, so each subscription sends its own request.
     */
    @GET("lorveMex/sportList")
    Observable<BaseResponse<List<Sport>>> getSportListReactive(@Query("sportId") String sportId, @Query("productId") int productId, @Query("timeline") String timeline, @Query("option") String option, @Query("categoryId") String categoryId, @Query("todayGames") boolean todayGames);

    @GET("lorveMex/orderedSportList")
    Call<BaseResponse<List<OrderedSportItem>>> getOrderedSportList(@Query("productId") int productId, @Query("countryCode") String countryCode);

    /**
     * The Continuation is the only parameter, so the request is the bare path with no query.
     */
    @GET("lorveMex/event/searchingKeyWords")
    Object getHotKeywords(Continuation<? super BaseResponse<List<HotKeywordData>>> continuation);

    @GET("lorveMex/configurableLiveOrPrematchEvents")
    Call<BaseResponse<List<Tournament>>> getLiveOrPrematchEvents(@Query("sportId") String sportId);

    /**
     * A sport's outright events. filter is a further path, sent as it is: "" for all of them, or
     * "tournaments/{id},{id}" for those of the tournaments named.
     */
    @GET("lorveMex/outrightEvents/sports/{sportId}/{filter}")
    @Headers({"Content-Type: application/json"})
    Object getOutrightEvents(@Path("sportId") String sportId, @Path(value = "filter", encoded = true) String filter, Continuation<? super BaseResponse<List<OutrightEvent>>> continuation);

    /**
     * A GET with no parameters and no body, so only the header and path are sent.
     */
    @GET("lorveMex/outrightEventSize")
    @Headers({"Content-Type: application/json"})
    Call<BaseResponse<List<OutrightEventSize>>> getOutrightEventSize();

    /**
     * Same path as getEvent, but it sends productId and source, both ints and so always present,
     * and never sends hideOutcomes.
     */
    @GET("lorveMex/event")
    Object getEventWithSource(@Query("productId") int productId, @Query("eventId") String eventId, @Query("source") int source, Continuation<? super BaseResponse<Event>> continuation);

    /**
     * offset and pageSize are ints and so always present in the query. DefaultImpls substitutes 0
     * and 20 when a caller omits them.
     */
    @GET("lorveMex/event/firstSearch")
    Object getFirstSearchResults(@Query("keyword") String keyword, @Query("offset") int offset, @Query("pageSize") int pageSize, Continuation<? super BaseResponse<FirstSearchResult>> continuation);

    /**
     * offset and pageSize are always sent. sport, keywordType and productId each drop out when
     * null.
     */
    @GET("lorveMex/event/search")
    Object searchEvents(@Query("keyword") String keyword, @Query("sport") String sport, @Query("offset") int offset, @Query("pageSize") int pageSize, @Query("keywordType") Integer keywordType, @Query("productId") Integer productId, Continuation<? super BaseResponse<SearchData>> continuation);

    @GET("lorveMex/wapConfigurableIndexLiveEvents")
    Call<BaseResponse<List<Event>>> getIndexLiveEvents(@Query("sportId") String sportId);

    /**
     * This sits under factsCenter/, as do getFlexibleBetConfig and getNewHighlightEvents; all
     * other methods here use lorveMex/.
     */
    @GET("factsCenter/recommendScrollEvents/v2")
    Object getRecommendScrollEvents(Continuation<? super BaseResponse<List<FeaturedResponse>>> continuation);

    /**
     * The reply decodes into a HashMap from string keys to lists of Popular entries.
     */
    @GET("lorveMex/extendPopularSports")
    Call<BaseResponse<HashMap<String, List<Popular>>>> getExtendPopularSports();

    /**
     * Both arguments are optional in practice: passing null for either removes it from the query.
     */
    @GET("lorveMex/belvaDorList")
    Observable<BaseResponse<List<BelvaDorItem>>> getBelvaDorList(@Query("block") String block, @Query("sport") String sport);

    @GET("lorveMex/wapConfigurableMixHighlightEvents")
    Call<BaseResponse<MixHighlight>> getMixHighlightEvents();

    /**
     * productId is a boxed Integer here, so null leaves it out. todayGames is a boolean and always
     * sent.
     */
    @GET("lorveMex/sportList")
    Object getSportListAsync(@Query("sportId") String sportId, @Query("productId") Integer productId, @Query("timeline") String timeline, @Query("option") String option, @Query("categoryId") String categoryId, @Query("todayGames") boolean todayGames, Continuation<? super BaseResponse<List<Sport>>> continuation);

    @GET("lorveMex/liveChannel/getLiveStreamData")
    Call<BaseResponse<LiveStreamResp>> getLiveStreamData(@Query("eventId") String eventId);

    /**
     * Call form of postWapEventsAsync, posting the same string to the same path and decoding the
     * same list of tournaments.
     */
    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/wapEvents")
    Call<BaseResponse<List<Tournament>>> postWapEvents(@Body String body);

    @GET("factsCenter/flexiblebet/v2/getOddsKey")
    @Headers({"Content-Type: application/json"})
    Call<BaseResponse<FlexibleBetConfig>> getFlexibleBetConfig();

    /**
     * The reply is a PreMatchSportsData, not a tournament list like the other configurable event
     * POSTs.
     */
    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/wapConfigurableEventsByOrder")
    Object postConfigurableEventsByOrder(@Body String body, Continuation<? super BaseResponse<PreMatchSportsData>> continuation);

    /**
     * Suspend form of getPopularAndSportOptions that never sends todayGames. The start and end
     * times are strings passed into the query as given.
     */
    @GET("lorveMex/wapPopularAndSportOption")
    Object getPopularAndSportOptionsAsync(@Query("sportId") String sportId, @Query("productId") int productId, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("timeline") String timeline, Continuation<? super BaseResponse<SportGroup>> continuation);

    /**
     * The times are longs here, unlike the string times of getPopularAndSportOptions, so both are
     * always sent.
     */
    @GET("lorveMex/sportResultOption")
    Call<BaseResponse<List<Sport>>> getSportResultOptions(@Query("sportId") String sportId, @Query("startTime") long startTime, @Query("endTime") long endTime);

    /**
     * The PostSportId object becomes the body through the configured converter. postTopLeagues
     * posts the same type to the same path with topLeague=true fixed in the URL.
     */
    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/preferences/leagues")
    Call<BaseResponse<List<MyFavoriteLeague>>> postFavoriteLeagues(@Body PostSportId postSportId);

    /**
     * A null userId drops that query parameter.
     */
    @GET("factsCenter/v2/wapConfigurableNewHighlightEvents")
    Call<BaseResponse<MapArrayData>> getNewHighlightEvents(@Query("sportId") String sportId, @Query("userId") String userId);

    /**
     * The data type is Unit, so only the BaseResponse envelope carries anything useful.
     */
    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/sportyAI/collection")
    Object postSportyAiCollection(@Body String body, Continuation<? super BaseResponse<Unit>> continuation);

    /**
     * Plain Call form of the sportList request. productId and todayGames are primitives and always
     * sent, while null string arguments drop out.
     */
    @GET("lorveMex/sportList")
    Call<BaseResponse<List<Sport>>> getSportList(@Query("sportId") String sportId, @Query("productId") int productId, @Query("timeline") String timeline, @Query("option") String option, @Query("categoryId") String categoryId, @Query("todayGames") boolean todayGames);

    /**
     * Same sportList path, but it adds isBooked and takes productId as a String. timeline,
     * categoryId and todayGames are not sent at all.
     */
    @GET("lorveMex/sportList")
    Object getBookedSportsAsync(@Query("isBooked") boolean isBooked, @Query("sportId") String sportId, @Query("productId") String productId, @Query("option") String option, Continuation<? super BaseResponse<List<Sport>>> continuation);

    /**
     * startTime and endTime are boxed Longs, so either can be left out with null. productId is an
     * int and always sent.
     */
    @GET("lorveMex/galvoVio/options")
    Object getGalvoVioOptions(@Query("sportId") String sportId, @Query("productId") int productId, @Query("startTime") Long startTime, @Query("endTime") Long endTime, Continuation<? super BaseResponse<GalvoVioOptsResponse>> continuation);

    /**
     * The float values are written into the query as their string form; for example, 1.5f goes out
     * as 1.5.
     */
    @GET("lorveMex/schedule")
    Call<BaseResponse<List<Schedule>>> getSchedule(@Query("sportId") String sportId, @Query("startTimeline") float startTimeline, @Query("timeline") float timeline);

    /**
     * Call form that also sends todayGames, which the suspend form getPopularAndSportOptionsAsync
     * never sends.
     */
    @GET("lorveMex/wapPopularAndSportOption")
    Call<BaseResponse<SportGroup>> getPopularAndSportOptions(@Query("sportId") String sportId, @Query("productId") int productId, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("timeline") String timeline, @Query("todayGames") boolean todayGames);

    @GET("lorveMex/configurableCustomEvents")
    Call<BaseResponse<List<Event>>> getCustomEvents(@Query("userId") String userId);

    /**
     * The Single emits one decoded response or an error, and each subscription runs the request
     * again.
     */
    @GET("lorveMex/audioLiveChannel/getLiveStreamData")
    Single<BaseResponse<RadioStreamData>> getAudioStreamData(@Query("eventId") String eventId);

    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/Outcomes")
    Call<BaseResponse<List<Event>>> postOutcomes(@Body String body);

    /**
     * Count endpoint beside postOddsFilteredEvents. Both take a caller-built string body labelled
     * JSON.
     */
    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/oddsFilteredEvents/count")
    Object countOddsFilteredEvents(@Body String body, Continuation<? super BaseResponse<EventCountData>> continuation);

    /**
     * Same path as getEventResults, but queried by gameId alone, so none of the time or paging
     * parameters are sent.
     */
    @GET("lorveMex/eventResultList")
    Call<BaseResponse<Results>> getEventResultsByGame(@Query("gameId") String gameId);

    @GET("lorveMex/marketGroups")
    Object getMarketGroups(@Query("sportId") String sportId, Continuation<? super BaseResponse<List<MarketGroup>>> continuation);

    /**
     * Identical in path, body and reply type to postFavoriteEventList.
     */
    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/preferences/events")
    Call<BaseResponse<PreMatchSportsData>> postFavoriteEvents(@Body String body);

    @GET("lorveMex/marketGroups/menu?")
    Object getMarketGroupMenu(@Query("sportId") String sportId, @Query("productId") String productId, Continuation<? super BaseResponse<List<MarketGroupData>>> continuation);

    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/wapBriteRaEvents")
    Call<BaseResponse<List<Tournament>>> postBriteRaEvents(@Body String body);

    /**
     * sportId fills the path and must not be null. The JSON header rides on a bodiless GET.
     */
    @GET("lorveMex/preferences/sports/{sportId}/markets")
    @Headers({"Content-Type: application/json"})
    Call<BaseResponse<List<MyFavoriteMarket>>> getFavoriteMarkets(@Path("sportId") String sportId);

    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/preferences/teams")
    Call<BaseResponse<List<MyFavoriteTeam>>> postFavoriteTeams(@Body PostSearchTeam postSearchTeam);

    /**
     * Unlike most POSTs here, the body is a GalvoVioRequest object that the configured converter
     * serializes, not a ready string.
     */
    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/galvoVio")
    Object postGalvoVio(@Body GalvoVioRequest galvoVioRequest, Continuation<? super BaseResponse<List<GalvoVioResponse>>> continuation);

    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/wapEvents")
    Object postWapEventsAsync(@Body String body, Continuation<? super BaseResponse<List<Tournament>>> continuation);

    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/preferences/leagues?topLeague=true")
    Call<BaseResponse<List<MyFavoriteLeague>>> postTopLeagues(@Body PostSportId postSportId);

    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/preferences/events")
    Call<BaseResponse<PreMatchSportsData>> postFavoriteEventList(@Body String body);

    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/recommendation")
    Call<BaseResponse<List<Event>>> postRecommendation(@Body String body);

    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/preferences/events/categorySummary")
    Call<BaseResponse<SportGroup>> postCategorySummary(@Body String body);

    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/wapChosenEvents")
    Call<BaseResponse<List<Tournament>>> postChosenEvents(@Body String body);

    /**
     * Returns the events themselves, while countOddsFilteredEvents on the sibling path returns
     * only their count.
     */
    @Headers({"Content-Type: application/json"})
    @POST("lorveMex/oddsFilteredEvents")
    Object postOddsFilteredEvents(@Body String body, Continuation<? super BaseResponse<PreMatchSportsData>> continuation);

    @GET("lorveMex/byAdditionalBelvaDor?")
    Object getEventsByBelvaDor(@Query("sportId") String sportId, @Query("productId") String productId, @Query("marketId") String marketId, Continuation<? super BaseResponse<List<Tournament>>> continuation);

    /**
     * Suspend form of getLiveOrPrematchEvents on the same path.
     */
    @GET("lorveMex/configurableLiveOrPrematchEvents")
    Object getLiveOrPrematchEventsAsync(@Query("sportId") String sportId, Continuation<? super BaseResponse<List<Tournament>>> continuation);

    @POST("lorveMex/wapConfigurableEvents")
    @Headers({"Content-Type: application/json"})
    Call<BaseResponse<List<Tournament>>> postConfigurableEvents(@Body String body);

    /**
     * Takes no arguments; the whole reply decodes into one AZMenuData.
     */
    @GET("lorveMex/popularAndSportList")
    Call<BaseResponse<AZMenuData>> getPopularAndSportList();

    @GET("lorveMex/preferences/sports")
    Call<BaseResponse<List<MyFavoriteSport>>> getFavoriteSports();
}
