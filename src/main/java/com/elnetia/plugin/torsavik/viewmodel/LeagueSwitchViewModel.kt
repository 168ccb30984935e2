/*
 * Loads the data for a league and market picker and keeps it for later reads. fetchLeagues picks
 * logged-in or guest API calls and zips their results. Its map step hands them to applyConfig,
 * which writes round and stake settings to AppContainer and then calls buildMarkets to parse the
 * events and choose the market types to show. Each outcome goes to marketsState as Loading,
 * Success, Empty or Failure. The round id, round number, open bet count and event list saved along
 * the way are what getEventData and filterEventsByMarket return, so both read whatever the most
 * recent fetch stored.
 */
package com.elnetia.plugin.torsavik.viewmodel

import android.util.Pair
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import app.pelladex.PellaDexUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.torsavik.api.data.PellaDexConfig
import com.elnetia.android.torsavik.api.data.CreateEvent
import com.elnetia.android.torsavik.api.data.Event
import com.elnetia.android.torsavik.api.data.EventData
import com.elnetia.android.torsavik.api.data.InstantVirtualResponse
import com.elnetia.android.torsavik.api.data.League
import com.elnetia.android.torsavik.api.data.Market
import com.elnetia.android.torsavik.api.data.MarketAttribute
import com.elnetia.android.torsavik.api.data.MarketType
import com.elnetia.extensions.subscribeOnAndObserveOnMain
import com.elnetia.plugin.torsavik.data.MarketTypeEmptyException
import app.eldevia.AppContainer
import app.torsavik.TorsaVikApi
import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import java.math.BigDecimal
import app.specifier.JsonKeyMapper
import state.Result
import tuple.Quadruple

class LeagueSwitchViewModel(private val torsaVikApiService: TorsaVikApi) : BaseViewModel() {

    /**
     * Set from the response in buildMarkets and null until a fetch gets that far. It is passed
     * unchanged into EventData.
     */
    private var roundId: String? = null
    private var openBetsCount: Int = 0
    /**
     * Taken from CreateEvent in applyConfig and stays 0 before the first fetch.
     */
    private var roundNumber: Long = 0

    /**
     * Replaced on each buildMarkets call and read by getEventData and filterEventsByMarket. It is
     * empty before any fetch.
     */
    private val events: MutableList<Event> = mutableListOf()
    private lateinit var leagues: List<League>

    lateinit var leagueSelection: Pair<String, Boolean>

    @JvmField
    val headerTitle = MutableLiveData<String>()

    @JvmField
    val headerSubtitle = MutableLiveData<String>()

    @JvmField
    val marketsState: MutableLiveData<Result<Pair<CreateEvent, List<MarketType>>>> = MutableLiveData()

    init {
        leagueSelection = Pair("", false)
    }

    /**
     * Stores the round fields and the parsed event list from response, then returns market types
     * built from the first event's markets. It matches them against marketTypes by title.
     */
    private fun buildMarkets(response: InstantVirtualResponse, marketTypes: List<MarketType>): List<MarketType> {
        openBetsCount = response.openBetsCount
        roundId = response.roundId

        // The wrapped event list goes through JsonKeyMapper with its keys, and Gson then parses
        // the result as a list of Event.
        val eventList = JsonKeyMapper.remapArray(response.wrapEventList.value, response.wrapEventList.keys)
        // Because the list is cleared before parsing, a Gson failure leaves it empty rather than
        // holding the previous events.
        events.clear()
        events.addAll(Gson().fromJson(eventList, object : TypeToken<MutableList<Event>>() {}.type))

        // Markets of the first event whose title is a known market type, each title only once
        val webMarketTypes: MutableList<MarketType> = mutableListOf()
        // With no events, or a first event whose markets are null, the result is empty. Example:
        // markets titled A, A, B checked against types [A] yield a single A entry.
        val eventData = events.firstOrNull()
        eventData?.markets?.forEach {
            val hasLeague = marketTypes.any { type -> type.title == it.title }
            if (hasLeague) {
                val hasInWebMarket = webMarketTypes.any { type -> type.title == it.title }
                if (!hasInWebMarket) {
                    // Builds a new MarketType from the market's own fields, with a new
                    // MarketAttribute made from its attributes.
                    webMarketTypes.add(
                        MarketType(
                            it.type,
                            it.title,
                            it.bannerTitles,
                            MarketAttribute(
                                it.attributes.hasSpanner,
                                it.attributes.spannerIndex,
                                it.attributes.combo,
                                it.attributes.defaultMarketPoolId,
                                it.attributes.layout
                            )
                        )
                    )
                }
            }
        }
        return webMarketTypes
    }

    /**
     * Writes the round id, stake limits and the bet builder flag into the shared AppContainer
     * before building markets, so they stay set even if buildMarkets then throws. Stakes and
     * payout are divided by 10000, so a minStake of 25000 becomes 2.5. Min and max stake are
     * stored as Double, while max payout stays a BigDecimal.
     */
    private fun applyConfig(event: CreateEvent, response: InstantVirtualResponse, marketTypes: List<MarketType>): Pair<CreateEvent, List<MarketType>> {
        roundNumber = event.roundNumber
        leagues = event.leagues
        val decimal = BigDecimal(10000)
        AppContainer.getInstance().roundId = event.roundId
        // Dividing by 10000 always gives a terminating decimal, so divide needs no rounding mode
        // and cannot throw here.
        AppContainer.getInstance().minStake = BigDecimal(event.minStake.toString()).divide(decimal).toDouble()
        AppContainer.getInstance().maxStake = BigDecimal(event.maxStake.toString()).divide(decimal).toDouble()
        AppContainer.getInstance().maxPayout = BigDecimal(event.maxPayout.toString()).divide(decimal)
        AppContainer.getInstance().pellaDexEnable = event.pellaDexEnable
        val createEventMarketTypes = buildMarkets(response, marketTypes)
        return Pair(event, createEventMarketTypes)
    }

    /**
     * Returns the stored state as it is. Before any fetch this is a null roundId, 0, 0 and no
     * events.
     */
    fun getEventData(): EventData {
        return EventData(roundId, roundNumber, openBetsCount, events)
    }

    /**
     * Keeps every event, including those with no matching market, but each copy holds only the
     * markets whose type equals marketId, and a null market list stays null. The copies carry
     * blank strings in four positions instead of the source values. Matching here is by type,
     * whereas buildMarkets matches by title.
     */
    fun filterEventsByMarket(marketId: String): EventData {
        val filteredEvents = mutableListOf<Event>()
        events.forEach {
            val markets = it.markets?.filter { market -> market.type == marketId }
            val newEvent = Event(
                it.eventId,
                it.leagueId,
                it.homeTeamName,
                it.homeTeamLogo,
                "",
                "",
                it.awayTeamName,
                it.awayTeamLogo,
                "",
                "",
                it.marketCount,
                markets as ArrayList<Market>?
            )
            filteredEvents.add(newEvent)
        }
        return EventData(roundId, roundNumber, openBetsCount, filteredEvents)
    }

    fun fetchLeagues(shouldReset: Boolean) {
        runCatching {
            val sportId = AppContainer.getInstance().sportId
            val createEvent = when {
                // Whether an account object exists chooses this round call, while the markets call
                // below is chosen by isLogin.
                AccountHelper.getInstance().account != null -> torsaVikApiService.prepareRound(
                    sportId,
                    shouldReset,
                    9
                )
                else -> torsaVikApiService.prepareRoundWithoutLogin(
                    sportId,
                    shouldReset,
                    9
                )
            }
            val instantVirtualResponse = when {
                AccountHelper.getInstance().isLogin -> torsaVikApiService.listAllWithPopularMarkets(sportId)
                else -> torsaVikApiService.listAllPopularMarketsNonLogin(sportId)
            }
            // Both are built on every call, but pellaDexConfig is only used in the four-way zip.
            val pellaDexConfig = torsaVikApiService.getPellaDexConfig()
            val marketType = torsaVikApiService.listMarketTypes(sportId)
            // The bet builder config is requested only when PellaDexUtils says a fetch is due.
            // Otherwise three sources are zipped.
            if (!PellaDexUtils.shouldFetchConfig()) {
                // zip waits for one item from each source and ends with an error as soon as any
                // source fails, so one failed call gives Failure.
                disposables.add(Observable.zip(
                    createEvent,
                    instantVirtualResponse,
                    marketType,
                    Function3<CreateEvent, InstantVirtualResponse, List<MarketType>, Triple<CreateEvent, InstantVirtualResponse, List<MarketType>>> { eventResponse, stakeConfig, marketTypeList -> Triple(eventResponse, stakeConfig, marketTypeList) }
                )
                    .subscribeOnAndObserveOnMain(subscribeScheduler())
                    .doOnSubscribe { marketsState.value = Result.Loading }
                    .map {
                        // A null or empty type list is turned into MarketTypeEmptyException, so
                        // the error handler can report Empty instead of Failure.
                        if (!it.third.isNullOrEmpty()) {
                            applyConfig(it.first, it.second, it.third)
                        } else {
                            throw MarketTypeEmptyException("MarketTypes list is null or empty")
                        }
                    }.subscribe(
                        {
                            marketsState.value = Result.Success(it)
                        },
                        {
                            if (it is MarketTypeEmptyException) {
                                marketsState.value = Result.Empty
                            } else {
                                marketsState.value = Result.Failure(it)
                            }
                        }))
            } else {
                disposables.add(Observable.zip(
                    createEvent,
                    instantVirtualResponse,
                    pellaDexConfig,
                    marketType,
                    Function4<CreateEvent, InstantVirtualResponse, PellaDexConfig, List<MarketType>, Quadruple<CreateEvent, InstantVirtualResponse, PellaDexConfig, List<MarketType>>> { eventResponse, stakeConfig, config, marketTypeList -> Quadruple(eventResponse, stakeConfig, config, marketTypeList) }
                )
                    .subscribeOnAndObserveOnMain(subscribeScheduler())
                    .doOnSubscribe { marketsState.value = Result.Loading }
                    .map {
                        // The timestamp and config are saved only when the type list is non-empty,
                        // so an empty result leaves the stored timestamp unchanged.
                        if (!it.fourth.isNullOrEmpty()) {
                            PellaDexUtils.saveFetchTimestamp()
                            AppContainer.getInstance().pellaDexConfig = it.third
                            applyConfig(it.first, it.second, it.fourth)
                        } else {
                            throw MarketTypeEmptyException("MarketTypes list is null or empty")
                        }
                    }.subscribe(
                        {
                            marketsState.value = Result.Success(it)
                        },
                        {
                            if (it is MarketTypeEmptyException) {
                                marketsState.value = Result.Empty
                            } else {
                                marketsState.value = Result.Failure(it)
                            }
                        }))
            }
        }.onFailure {
            // Reached only for exceptions thrown while building or subscribing above. Errors from
            // the streams go to the subscribe error handlers instead.
            marketsState.value = Result.Failure(it)
        }
    }
}
