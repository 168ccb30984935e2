package com.elnetia.plugin.elmelio.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api2.LorveMexService
import app.boost.BoostInfoRepository
import app.featured.splitMarketDescription
import app.gift.bizname.FavouriteState
import app.specifier.BoostCalculator
import com.dorrimex.android.common.util.Result
import com.elnetia.plugin.elmelio.data.BoostInfo
import com.elnetia.plugin.elmelio.data.FeaturedDisplayData
import com.elnetia.plugin.elmelio.data.FeaturedMatch
import com.elnetia.plugin.elmelio.data.FeaturedResponse
import com.elnetia.plugin.elmelio.data.FeaturedTab
import com.elnetia.plugin.elmelio.data.Market
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The home tab's data: the featured matches of the carousel from the recommend-scroll query, with
 * the odds-boost campaign that marks the live matches it boosts.
 */
class HomeViewModel(
    private val lorveMexService: LorveMexService,
    private val boostInfoRepository: BoostInfoRepository,
) : ViewModel() {

    private val mutableFeaturedData = MutableLiveData<Result<FeaturedDisplayData>>()
    val featuredData: LiveData<Result<FeaturedDisplayData>> = mutableFeaturedData

    fun loadFeaturedMatches() {
        viewModelScope.launch {
            mutableFeaturedData.value = try {
                val res = lorveMexService.getRecommendScrollEvents()
                if (res.bizCode == 10000 && res.data != null) Result.Success(toDisplayData(res.data, loadBoostInfo()))
                else Result.Failure(IllegalStateException(res.message ?: "no featured matches"))
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
    }

    /** The boost campaign, or null when it can't be had (the matches then show no boost). */
    private suspend fun loadBoostInfo(): BoostInfo? =
        runCatching { boostInfoRepository.getBoostInfo(false).first().data }.getOrNull()

    /**
     * Each event with a market to show becomes a match and a tab; the first tab is selected. A list
     * of more than one is wrapped with a copy of the last match in front and of the first at the end.
     * A match shows the boost mark when the usable campaign lists it.
     */
    private fun toDisplayData(items: List<FeaturedResponse>, boostInfo: BoostInfo?): FeaturedDisplayData {
        val boostResult = boostInfo?.let { BoostCalculator.calculate(it) }
        val matches = items.mapNotNull { item ->
            val event = item.event ?: return@mapNotNull null
            val markets = event.markets ?: return@mapNotNull null
            // A favourite open market with outcomes first, then any open one, as the socket update picks.
            val market = markets.firstOrNull { it.favourite == FavouriteState.FAVOURITE.value && isOpen(it) }
                ?: markets.firstOrNull { isOpen(it) } ?: return@mapNotNull null
            val desc = splitMarketDescription(market.desc ?: "", market.specifier)
            FeaturedMatch(event.eventId, event, market, desc.first, desc.second, market.outcomes.map { it.desc ?: "" },
                boostResult?.let { BoostCalculator.isBoosted(event, it) } ?: false)
        }
        val tabs = items.mapNotNull { item -> item.event?.let { item to it } }
            .filter { (_, event) -> matches.any { it.id == event.eventId } }.mapIndexed { index, (item, event) ->
            FeaturedTab(event.eventId, item.tabName ?: "${event.homeTeamName} - ${event.awayTeamName}",
                item.tabIcon, index == 0)
        }
        val wrapped = if (matches.size > 1) listOf(matches.last()) + matches + matches.first() else matches
        return FeaturedDisplayData(matches.isNotEmpty(), tabs, wrapped, boostInfo)
    }

    private fun isOpen(market: Market) = (market.status == 0 || market.status == 1) && market.outcomes.isNotEmpty()
}
