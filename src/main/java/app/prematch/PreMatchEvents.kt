/*
 * Turns live and pre-match sports responses into flat display lists of event rows and league
 * titles. associateTournaments does the conversion: it maps tournaments through toLiveEvents or
 * toPreMatchEvents. It either expands only the first league and keeps per-league counts, or
 * expands every league in order. mergeLiveAndPreMatch calls it twice, live then pre-match, and
 * joins the results, while buildPreMatchPage converts a single pre-match page. Pre-match
 * conversion threads the previous event's start time through each tournament so day-boundary flags
 * carry across leagues and, through nextEventStartTime, across pages.
 */
package app.prematch

import app.util.DateUtils2
import app.util3.unwrapData
import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.Categories
import com.elnetia.plugin.elmelio.data.PreMatchSportsData
import com.elnetia.plugin.elmelio.data.Sport
import com.elnetia.plugin.elmelio.data.SportGroup
import com.elnetia.plugin.elmelio.data.Tournament
import com.elnetia.plugin.elmelio.prematch.data.AssociateTournamentData
import com.elnetia.plugin.elmelio.prematch.data.LiveEventDataInPreMatch
import com.elnetia.plugin.elmelio.prematch.data.NotSortByLeaguesEvents
import com.elnetia.plugin.elmelio.prematch.data.PreMatchEventData
import com.elnetia.plugin.elmelio.prematch.data.PreMatchEventsRequestBody
import com.elnetia.plugin.elmelio.prematch.data.PreMatchWrappedData
import com.elnetia.plugin.elmelio.prematch.data.SortByLeaguesEvents
import com.elnetia.plugin.elmelio.prematch.data.TournamentTitleData
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import java.math.BigDecimal

/**
 * responseType 1 yields live rows and any other value yields pre-match rows; 3 also makes the
 * first league's count equal the rows actually converted. Example: sorted mode with A (eventSize
 * 4) and B (eventSize 6) converts only A's events and maps A to 4, or to A's converted row count
 * for type 3, and B to 6.
 */
fun associateTournaments(
    tournaments: List<Tournament>?,
    sportId: String,
    market: RegularMarketRule,
    oddsMin: BigDecimal,
    oddsMax: BigDecimal,
    sortByLeagues: Boolean,
    responseType: Int
): AssociateTournamentData {
    // Only updated in the unsorted pre-match path; in sorted mode it stays 0 and the first league
    // is converted starting from 0L.
    var lastEventStartTime = 0L
    return if (sortByLeagues) {
        val firstTournament = tournaments?.getOrNull(0)
        val firstTournamentEvents = firstTournament?.let {
            // Passing -1 makes toLiveEvents flag only that league's first event, since just one
            // league is expanded here.
            if (responseType == 1) {
                // LIVE_ONLY
                toLiveEvents(it, sportId, market, oddsMin, oddsMax, -1)
            } else {
                // PRE_MATCH_ONLY
                toPreMatchEvents(it, sportId, market, oddsMin, oddsMax, 0L).first
            }
        } ?: emptyList()

        // 只有第一个联赛的赛事已展开，其数量取实际转换出的赛事数
        val eventCountMap = tournaments?.associateWith {
            if (responseType == 3) {
                if (it == firstTournament) {
                    firstTournamentEvents.size
                } else {
                    it.eventSize
                }
            } else {
                it.eventSize
            }
        } ?: emptyMap()

        SortByLeaguesEvents(eventCountMap, firstTournamentEvents)
    } else {
        // Every league is expanded; the index lets toLiveEvents mark all rows of the first league.
        val eventList = tournaments?.mapIndexed { index, tournament ->
            if (responseType == 1) {
                // LIVE_ONLY
                toLiveEvents(tournament, sportId, market, oddsMin, oddsMax, index)
            } else {
                toPreMatchEvents(
                    tournament,
                    sportId,
                    market,
                    oddsMin,
                    oddsMax,
                    lastEventStartTime
                ).also {
                    // Carries the last start time into the next league, so the day flag compares
                    // across league boundaries instead of restarting.
                    lastEventStartTime = it.second
                }.first
            }
        }?.flatten() ?: emptyList()

        // Holds the last pre-match event's start time, or 0 for live data or when no league has
        // events.
        NotSortByLeaguesEvents(eventList, lastEventStartTime)
    }
}

/**
 * 转成直播数据
 */
fun toLiveEvents(
    tournament: Tournament,
    sportId: String,
    market: RegularMarketRule,
    oddsMin: BigDecimal,
    oddsMax: BigDecimal,
    index: Int  // associateTournaments 中的循环变量，-1 表示按赛事自身序号判断
) = tournament.events?.mapIndexed { i, event ->
    LiveEventDataInPreMatch(
        loadType = 1, // 直播
        market = market,
        sportId = sportId,
        event = event,
        leagueId = tournament.id,
        lastEvent = if (index == -1) {
            // With index -1, only the first event of this tournament gets true.
            i == 0
        } else {
            // Otherwise every event of the loop's first tournament gets true and all others false;
            // index 0 with three events gives true, true, true.
            index == 0
        },
        lowestOdds = oddsMin,
        highestOdds = oddsMax
    )
} ?: emptyList()

/**
 * 转成赛前数据
 */
fun toPreMatchEvents(
    tournament: Tournament,
    sportId: String,
    market: RegularMarketRule,
    oddsMin: BigDecimal,
    oddsMax: BigDecimal,
    lastEventStartTime: Long
): Pair<List<PreMatchEventData>, Long> {
    // Working copy, because the parameter is read-only; each event is compared with the previous
    // event's time, starting from the carried-in one.
    var lastEventStartTime1 = lastEventStartTime
    val preMatchEvents = tournament.events?.map { event ->
        val isFirstEventOfDay = !DateUtils2.isSameDay(lastEventStartTime1, event.estimateStartTime)
        val preMatchEventData = PreMatchEventData(
            loadType = 2, // 赛前
            market = market,
            sportId = sportId,
            event = event,
            categoryId = tournament.categoryId,
            categoryName = tournament.categoryName,
            leagueId = tournament.id,
            leagueName = tournament.name,
            eventStartTime = event.estimateStartTime,
            isFirstEventOfDay = isFirstEventOfDay,
            isFastMarkets = false,
            lowestOdds = oddsMin,
            highestOdds = oddsMax
        )
        // 最后一个赛事的开赛时间
        lastEventStartTime1 = event.estimateStartTime
        preMatchEventData
    } ?: emptyList()
    // When events is null or empty, the incoming time is returned unchanged, so callers' chaining
    // is not reset.
    return preMatchEvents to lastEventStartTime1
}

// 合并热门赛事和运动列表中各运动的分类
fun collectCategories(res: BaseResponse<SportGroup>): List<Categories> {
    val data = unwrapData(res)
    val sportList = mutableListOf<Sport>().apply {
        // Popular events come before the regular sport list; null or empty lists are skipped.
        data.popularEvents?.takeIf { it.isNotEmpty() }?.let { addAll(it) }
        data.sportList?.takeIf { it.isNotEmpty() }?.let { addAll(it) }
    }
    // Sports with null categories are dropped and the rest are concatenated in order, duplicates
    // kept.
    return if (sportList.isEmpty()) emptyList()
    else sportList.mapNotNull { it.categories }.flatten()
}

fun mergeLiveAndPreMatch(
    liveBaseRes: BaseResponse<PreMatchSportsData>,
    preMatchBaseRes: BaseResponse<PreMatchSportsData>,
    sportId: String,
    oddsRange: PreMatchEventsRequestBody.OddsFilter?,
    market: RegularMarketRule,
    sortByLeagues: Boolean
): PreMatchWrappedData {

    // interested holds the live response.
    val interested = unwrapData(liveBaseRes)
    val preMatchInfo = unwrapData(preMatchBaseRes)

    // Without a filter, both bounds are zero; they go to every row and to hasPositiveOdds.
    val lowestOdds = oddsRange?.let { BigDecimal(it.min) } ?: BigDecimal.ZERO
    val highestOdds = oddsRange?.let { BigDecimal(it.max) } ?: BigDecimal.ZERO

    // 直播数据
    val liveRet = associateTournaments(
        interested.tournaments, sportId, market,
        lowestOdds, highestOdds, sortByLeagues, 1
    )

    // 赛前数据
    val preMatchRet = associateTournaments(
        preMatchInfo.tournaments, sportId, market,
        lowestOdds, highestOdds, sortByLeagues, 3
    )

    if (sortByLeagues) {
        val liveRetSorted = liveRet as? SortByLeaguesEvents
        val preMatchRetSorted = preMatchRet as? SortByLeaguesEvents

        // 每个联赛的直播与赛前赛事数之和
        // The two responses hold separate Tournament objects, so leagues are matched by id; leagues
        // with live events only follow the pre-match ones.
        val liveCountById = liveRetSorted?.eventCountMap.orEmpty().mapKeys { it.key.id }
        // Ids of pre-match leagues, used to drop live leagues already present under the same id.
        val preMatchIds = preMatchRetSorted?.eventCountMap.orEmpty().keys.map { it.id }
        // Example: pre-match has A (id 1, count 5); live has A (id 1, count 2) and C (id 3, count
        // 4). Keys become pre-match A, then C; counts are A 5+2=7 and C 4+0=4. Live counts are
        // looked up by id, pre-match counts by the object itself.
        val mergedItems = (preMatchRetSorted?.eventCountMap.orEmpty().keys +
                liveRetSorted?.eventCountMap.orEmpty().keys.filter { it.id !in preMatchIds }).associateWith { tour ->
            (liveCountById[tour.id] ?: 0) +
                    (preMatchRetSorted?.eventCountMap?.get(tour) ?: 0)
        }
        // 第一个联赛标题后接已展开的赛事，其余联赛只有标题
        var index = 0
        // index marks the first merged league, which gets isFirstTournament and is followed by the
        // expanded rows.
        val preMatchSortedLeague = mergedItems?.map { (tournament, count) ->
            val tournamentTitleData = TournamentTitleData(
                layoutType = 0,
                id = tournament.id,
                name = "${tournament.categoryName} - ${tournament.name}",
                count = count,
                isFirstTournament = index == 0,
                hasOdds = PreMatchMarketUtils.hasPositiveOdds(lowestOdds, highestOdds)
            )
            // Post-increment: the test sees the old value, so only the first entry matches; live
            // rows come before pre-match rows under its title.
            if (index++ == 0) {
                listOf(tournamentTitleData) +
                        (liveRetSorted?.eventList ?: emptyList<LiveEventDataInPreMatch>()) +
                        (preMatchRetSorted?.eventList ?: emptyList<PreMatchEventData>())
            } else {
                listOf(tournamentTitleData)
            }
        }?.flatten() ?: emptyList()

        return PreMatchWrappedData(preMatchSortedLeague)
    }

    val liveRetUnsorted = liveRet as? NotSortByLeaguesEvents
    val preMatchRetUnsorted = preMatchRet as? NotSortByLeaguesEvents

    // Live rows come first, then pre-match rows, each in league order.
    val mergedEvents = (liveRetUnsorted?.eventList ?: emptyList<LiveEventDataInPreMatch>())
        .plus(preMatchRetUnsorted?.eventList ?: emptyList<PreMatchEventData>())

    // moreEvents and the day marker come from the pre-match side only, with 0 when that side is
    // missing.
    return PreMatchWrappedData(mergedEvents, preMatchInfo.moreEvents, preMatchRetUnsorted?.lastItemDay ?: 0L)
}

/**
 * Converts one pre-match page; nextEventStartTime seeds the day comparison, so the first event is
 * flagged as a new day only when isSameDay reports a different day.
 */
fun buildPreMatchPage(
    res: BaseResponse<PreMatchSportsData>,
    nextEventStartTime: Long,
    sportId: String,
    market: RegularMarketRule,
    oddsRange: PreMatchEventsRequestBody.OddsFilter?
): PreMatchWrappedData {

    // 当前请求的赛事数据
    val responseData = unwrapData(res)
    // 赛前赔率区间
    val lowestOdds = oddsRange?.let { BigDecimal.valueOf(it.min) } ?: BigDecimal.ZERO
    val highestOdds = oddsRange?.let { BigDecimal.valueOf(it.max) } ?: BigDecimal.ZERO

    // 可变属性，不要误认为是非可变属性
    var responseEventStartTime = nextEventStartTime

    // Leagues are converted in order, and each league's last start time seeds the next one.
    val events = responseData.tournaments.map { tournament ->
        // 当前集合的数据类
        val (events, lastItemDay) = toPreMatchEvents(
            tournament = tournament,
            sportId = sportId,
            market = market,
            oddsMin = lowestOdds,
            oddsMax = highestOdds,
            lastEventStartTime = responseEventStartTime
        )
        responseEventStartTime = lastItemDay
        events
    }.flatten()

    // The returned start time is the last converted event's start, or the input one when the page
    // had no events, so it can seed the next call; lastIndex is passed through from the response.
    return PreMatchWrappedData(
        proccessedEvents = events,
        responseData.moreEvents,
        responseEventStartTime,
        responseData.lastIndex
    )
}
