/*
 * Declares the asynchronous data-access contract that callers use to fetch events, sport lists,
 * search results, market groups, sim games, broadcast settings and ads, and to place orders. Most
 * methods return a coroutine Flow whose value wraps the payload in a BaseResponse. The sim, order,
 * broadcast and ad methods return RxJava Single instead, so callers must collect or subscribe in
 * the matching style. The nullable markers on the response and on its payload differ from method
 * to method, and callers must check each level that the type allows.
 */
package app.elmelio.repo

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.galvovio.GalvoVioOptsResponse
import com.elnetia.android.data.galvovio.GalvoVioRequest
import com.elnetia.android.data.galvovio.GalvoVioResponse
import com.elnetia.android.data.AdsData
import com.elnetia.plugin.elmelio.data.BoostInfo
import com.elnetia.plugin.elmelio.data.BroadcastConfig
import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.EventCountData
import com.elnetia.plugin.elmelio.data.FeaturedResponse
import com.elnetia.plugin.elmelio.data.FirstSearchResult
import com.elnetia.plugin.elmelio.data.HotKeywordData
import com.elnetia.plugin.elmelio.data.OrderWithFailUpdate
import com.elnetia.plugin.elmelio.data.OutrightEvent
import com.elnetia.plugin.elmelio.data.PreMatchSportsData
import com.elnetia.plugin.elmelio.data.BelvaDorSpotEnum
import com.elnetia.plugin.elmelio.data.SearchData
import com.elnetia.plugin.elmelio.data.SearchRequestData
import com.elnetia.plugin.elmelio.data.Sport
import com.elnetia.plugin.elmelio.data.SportGroup
import com.elnetia.plugin.elmelio.data.Tournament
import com.elnetia.plugin.elmelio.data.sim.SimMyGame
import com.elnetia.plugin.elmelio.data.sim.SimMyGameResponse
import com.elnetia.plugin.elmelio.data.sim.SimTicketResult
import com.elnetia.plugin.elmelio.belvador.data.MarketGroupData
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow

interface ElmeLioRepo {
    fun getUpcomingEvents(sportId: String): Flow<BaseResponse<List<Event>?>>

    fun getOddsBoostInfo(): Flow<BaseResponse<BoostInfo?>>

    /**
     * The body arrives as a pre-built string, so the caller owns its format. Here the wrapped
     * PreMatchSportsData is declared non-null.
     */
    fun getEventsByOrder(
        body: String,
        marketType: Int
    ): Flow<BaseResponse<PreMatchSportsData>>

    fun getSportList(
        sportId: String?,
        tournamentId: Int?,
        option: String?,
        defaultOption: String?,
        matchId: String?,
        isFilterMatch: Boolean
    ): Flow<BaseResponse<List<Sport>?>>

    /**
     * Both the BaseResponse and its SearchData are nullable in this signature, so a collector has
     * to handle null at either level.
     */
    fun getSearchResults(requestData: SearchRequestData): Flow<BaseResponse<SearchData?>?>

    fun getFeaturedMatch(): Flow<BaseResponse<List<FeaturedResponse>>>

    fun getHotKeywords(): Flow<BaseResponse<List<HotKeywordData>?>?>

    fun getFirstSearchResults(keyword: String): Flow<BaseResponse<FirstSearchResult?>?>

    /**
     * Like the method below, this one takes a ready-made body string. Only the method below
     * declares its BaseResponse as nullable.
     */
    fun getEventCountsWithOddsFilter(body: String): Flow<BaseResponse<EventCountData>>

    fun getEventsWithOddsFilterByOrder(body: String): Flow<BaseResponse<PreMatchSportsData>?>

    fun getOutrightEventsWithFilter(
        sportId: String,
        body: String?
    ): Flow<BaseResponse<List<OutrightEvent>>>

    fun getUpcomingLiveSportList(
        upcoming: Boolean,
        sportId: String?,
        productId: String,
        option: String
    ): Flow<BaseResponse<List<Sport>?>>

    fun getLiveTournaments(sportId: String): Flow<BaseResponse<List<Tournament>?>?>

    /**
     * The response, the list and each MarketGroupData element may all be null, so a consumer has
     * three levels to unwrap.
     */
    fun getBelvaDor(sportId: String?, liveOrPreMatch: String?): Flow<BaseResponse<List<MarketGroupData?>?>?>

    fun addBelvaDor(
        sportId: String?,
        body: String?,
        marketType: String?
    ): Flow<BaseResponse<List<Tournament>?>?>

    fun getPopularAndSportOption(
        sportId: String,
        arrangement: Int,
        eventMarketId: String?,
        eventOddsOrder: String?,
        sortBy: String?,
    ): Flow<BaseResponse<SportGroup>>

    fun getWapTournaments(sportsJson: String): Flow<BaseResponse<List<Tournament>?>?>

    fun getSimGame(ticketId: String): Single<SimMyGame>

    fun getSimMyGames(status: Int): Single<SimMyGameResponse>

    fun getSimTicketResults(roundId: String): Single<List<SimTicketResult?>>

    /**
     * Unlike the other Flow methods, this one emits a bare list with no BaseResponse wrapper, so
     * no response fields reach the caller.
     */
    fun getRegularMarketRules(spot: BelvaDorSpotEnum, sportId: String): Flow<List<RegularMarketRule>>

    /**
     * startTime and endTime are optional, and each may be null independently of the other.
     */
    fun getGalvoVioLeagueOpts(sportId: String, mode: Int, startTime: Long?, endTime: Long?): Flow<BaseResponse<GalvoVioOptsResponse?>>

    fun getGalvoVioData(request: GalvoVioRequest): Flow<BaseResponse<List<GalvoVioResponse?>?>?>

    /**
     * The order is passed as a raw JSON string. The result is one non-null BaseResponse carrying
     * OrderWithFailUpdate.
     */
    fun placeOrder(jsonString: String): Single<BaseResponse<OrderWithFailUpdate>>

    fun getBroadcastConfigs(): Single<BaseResponse<List<BroadcastConfig?>?>?>

    /**
     * This type lets the BaseResponse itself be null, although the AdsData inside it is declared
     * non-null.
     */
    fun getAds(jsonString: String): Single<BaseResponse<AdsData>?>
}
