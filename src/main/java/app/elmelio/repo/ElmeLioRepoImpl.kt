/*
 * Implements the repository contract by delegating most methods to one of six injected service
 * objects. Each Flow method wraps one service call in a flow builder, so the request runs every
 * time the flow is collected. flowOn(Dispatchers.IO) moves that call, and any operator placed
 * before it, onto the IO dispatcher. Several methods turn a null service result into an empty
 * BaseResponse, so collectors still receive one emission. The sim, order, broadcast and ad methods
 * return RxJava Singles, and the market rules come from a separate RegularMarketRulesFlow object.
 */
package app.elmelio.repo

import app.api2.CommonConfigApi
import app.api2.LorveMexService
import app.api2.OrderService
import app.api2.PromotionApiService
import app.api2.SportySimApiService
import app.elmelio.api.UpcomingEventsApi
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.galvovio.GalvoVioRequest
import com.elnetia.android.data.AdsData
import com.elnetia.plugin.elmelio.data.BroadcastConfig
import com.elnetia.plugin.elmelio.data.OrderWithFailUpdate
import com.elnetia.plugin.elmelio.data.BelvaDorSpotEnum
import com.elnetia.plugin.elmelio.data.SearchRequestData
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class ElmeLioRepoImpl(
    private val service: UpcomingEventsApi,
    private val orderApiService: OrderService,
    private val commonApiService: CommonConfigApi,
    private val sportySimApiService: SportySimApiService,
    private val promotionApiService: PromotionApiService,
    private val lorveMexApiService: LorveMexService,
) : ElmeLioRepo {

    /**
     * flowOn affects only upstream operators, so the service call runs on IO while the following
     * map runs in the collector's context. A null result is emitted as an empty BaseResponse
     * instead of being skipped.
     */
    override fun getUpcomingEvents(sportId: String) = flow {
        emit(service.getUpcomingEvents(sportId) ?: BaseResponse())
    }.flowOn(Dispatchers.IO)
        .map { it }

    /**
     * BoostInfoFiller sits before flowOn, so it runs on IO together with the request. The catch
     * handler sits after flowOn and therefore receives exceptions from both the call and the
     * filler. No empty-response fallback is applied here.
     */
    override fun getOddsBoostInfo() = flow {
        emit(service.getOddsBoost())
    }.onEach(BoostInfoFiller()).flowOn(Dispatchers.IO)
        .catch(BoostInfoErrorHandler())

    /**
     * Errors from the request go to EventsByOrderErrorHandler, which is the only place marketType
     * is used. The body string is sent unchanged.
     */
    override fun getEventsByOrder(body: String, marketType: Int) =
        flow {
            emit(lorveMexApiService.postConfigurableEventsByOrder(body))
        }.flowOn(Dispatchers.IO)
            .catch(EventsByOrderErrorHandler(marketType))

    /**
     * All six filter arguments are forwarded in the same order, nulls included, and a null result
     * becomes an empty BaseResponse.
     */
    override fun getSportList(
        sportId: String?,
        tournamentId: Int?,
        option: String?,
        defaultOption: String?,
        matchId: String?,
        isFilterMatch: Boolean
    ) = flow {
        emit(
            lorveMexApiService.getSportListAsync(
                sportId, tournamentId, option, defaultOption, matchId, isFilterMatch
            ) ?: BaseResponse()
        )
    }.flowOn(Dispatchers.IO)
        .map { it }

    /**
     * Unpacks the request object into six separate arguments. Here map comes before flowOn, so
     * both the call and map run on IO.
     */
    override fun getSearchResults(requestData: SearchRequestData) = flow {
        emit(
            lorveMexApiService.searchEvents(
                requestData.keyword,
                requestData.sport,
                requestData.offset,
                requestData.pageSize,
                requestData.keywordType,
                requestData.prodId
            ) ?: BaseResponse()
        )
    }.map { it }
        .flowOn(Dispatchers.IO)

    override fun getHotKeywords() = flow {
        emit(lorveMexApiService.getHotKeywords() ?: BaseResponse())
    }.map { it }
        .flowOn(Dispatchers.IO)

    override fun getFeaturedMatch() = flow {
        emit(lorveMexApiService.getRecommendScrollEvents() ?: BaseResponse())
    }
        .flowOn(Dispatchers.IO)
        .map { it }

    /**
     * Only the keyword varies. The other two arguments are fixed at 0 and 20 on every call.
     */
    override fun getFirstSearchResults(keyword: String) = flow {
        emit(
            lorveMexApiService.getFirstSearchResults(keyword, 0, 20) ?: BaseResponse()
        )
    }.map { it }
        .flowOn(Dispatchers.IO)

    /**
     * This method and the next two emit the service result as is, with no empty-response fallback
     * and no catch. A thrown exception therefore ends the flow with an error at the collector.
     */
    override fun getEventCountsWithOddsFilter(body: String) = flow {
        emit(lorveMexApiService.countOddsFilteredEvents(body))
    }.flowOn(Dispatchers.IO)

    override fun getEventsWithOddsFilterByOrder(body: String) = flow {
        emit(lorveMexApiService.postOddsFilteredEvents(body))
    }.flowOn(Dispatchers.IO)

    override fun getOutrightEventsWithFilter(sportId: String, body: String?) = flow {
        emit(lorveMexApiService.getOutrightEvents(sportId, body))
    }.flowOn(Dispatchers.IO)

    override fun getUpcomingLiveSportList(
        upcoming: Boolean,
        sportId: String?,
        productId: String,
        option: String
    ) = flow {
        emit(lorveMexApiService.getBookedSportsAsync(upcoming, sportId, productId, option) ?: BaseResponse())
    }.flowOn(Dispatchers.IO)
        .map { it }

    override fun getBelvaDor(sportId: String?, liveOrPreMatch: String?) = flow {
        emit(lorveMexApiService.getMarketGroupMenu(sportId, liveOrPreMatch) ?: BaseResponse())
    }.flowOn(Dispatchers.IO)
        .map { it }

    override fun addBelvaDor(sportId: String?, body: String?, marketType: String?) = flow {
        emit(lorveMexApiService.getEventsByBelvaDor(sportId, body, marketType) ?: BaseResponse())
    }.flowOn(Dispatchers.IO)
        .map { it }

    override fun getLiveTournaments(sportId: String) = flow {
        emit(lorveMexApiService.getLiveOrPrematchEventsAsync(sportId) ?: BaseResponse())
    }.flowOn(Dispatchers.IO)
        .map { it }

    override fun getPopularAndSportOption(
        sportId: String,
        arrangement: Int,
        eventMarketId: String?,
        eventOddsOrder: String?,
        sortBy: String?
    ) = flow {
        emit(
            lorveMexApiService.getPopularAndSportOptionsAsync(
                sportId, arrangement, eventMarketId, eventOddsOrder, sortBy
            )
        )
    }.flowOn(Dispatchers.IO)

    override fun getWapTournaments(sportsJson: String) = flow {
        emit(lorveMexApiService.postWapEventsAsync(sportsJson) ?: BaseResponse())
    }.flowOn(Dispatchers.IO)
        .map { it }

    /**
     * The sim methods return the service's Single directly, so threading and error behaviour are
     * whatever that service provides.
     */
    override fun getSimGame(ticketId: String) = sportySimApiService.getSimGame(ticketId)

    override fun getSimMyGames(status: Int) = sportySimApiService.getSimMyGames(status)

    override fun getSimTicketResults(roundId: String) = sportySimApiService.getSimTicketResults(roundId)

    override fun getRegularMarketRules(
        spot: BelvaDorSpotEnum,
        sportId: String
    ): Flow<List<RegularMarketRule>> {
        // Builds a new flow object on every call, and none of this class's services is passed to
        // it.
        return RegularMarketRulesFlow(spot, sportId)
    }

    override fun getGalvoVioLeagueOpts(
        sportId: String,
        mode: Int,
        startTime: Long?,
        endTime: Long?
    ) = flow {
        emit(lorveMexApiService.getGalvoVioOptions(sportId, mode, startTime, endTime))
    }.flowOn(Dispatchers.IO)

    override fun getGalvoVioData(request: GalvoVioRequest) = flow {
        emit(lorveMexApiService.postGalvoVio(request))
    }.flowOn(Dispatchers.IO)

    /**
     * singleOrError turns the reactive call into a Single. It fails with NoSuchElementException if
     * nothing is emitted and with IllegalArgumentException if more than one item arrives.
     */
    override fun placeOrder(jsonString: String): Single<BaseResponse<OrderWithFailUpdate>> =
        orderApiService.postOrderReactive(jsonString).singleOrError()

    /**
     * The same one-item rule applies to the broadcast config stream read from the service
     * property.
     */
    override fun getBroadcastConfigs(): Single<BaseResponse<List<BroadcastConfig?>?>?> =
        commonApiService.broadcastConfig.singleOrError()

    override fun getAds(jsonString: String): Single<BaseResponse<AdsData>?> {
        // fromCallable defers the blocking execute() until subscription and runs it on the
        // subscribing thread, since no scheduler is set here. A null body, as with an error status
        // or an empty response, becomes an empty BaseResponse, and an exception thrown by
        // execute() becomes the Single's error.
        return Single.fromCallable { promotionApiService.getAds(jsonString).execute().body() ?: BaseResponse() }
    }
}
