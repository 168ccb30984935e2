package com.elnetia.plugin.elmelio.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api2.LorveMexService
import app.featured.splitMarketDescription
import app.gift.bizname.FavouriteState
import com.dorrimex.android.common.util.Result
import com.elnetia.plugin.elmelio.data.FeaturedDisplayData
import com.elnetia.plugin.elmelio.data.FeaturedMatch
import com.elnetia.plugin.elmelio.data.FeaturedResponse
import com.elnetia.plugin.elmelio.data.FeaturedTab
import com.elnetia.plugin.elmelio.data.Market
import kotlinx.coroutines.launch

/**
 * The home tab's data: the featured matches of the carousel from the recommend-scroll query.
 */
class HomeViewModel(
    private val lorveMexService: LorveMexService,
) : ViewModel() {

    private val mutableFeaturedData = MutableLiveData<Result<FeaturedDisplayData>>()
    val featuredData: LiveData<Result<FeaturedDisplayData>> = mutableFeaturedData

    fun loadFeaturedMatches() {
        viewModelScope.launch {
            mutableFeaturedData.value = try {
                val res = lorveMexService.getRecommendScrollEvents()
                if (res.bizCode == 10000 && res.data != null) Result.Success(toDisplayData(res.data))
                else Result.Failure(IllegalStateException(res.message ?: "no featured matches"))
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
    }

    /**
     * Each event with a market to show becomes a match and a tab; the first tab is selected. A list
     * of more than one is wrapped with a copy of the last match in front and of the first at the end.
     */
    private fun toDisplayData(items: List<FeaturedResponse>): FeaturedDisplayData {
        val matches = items.mapNotNull { item ->
            val event = item.event ?: return@mapNotNull null
            val markets = event.markets ?: return@mapNotNull null
            // A favourite open market with outcomes first, then any open one, as the socket update picks.
            val market = markets.firstOrNull { it.favourite == FavouriteState.FAVOURITE.value && isOpen(it) }
                ?: markets.firstOrNull { isOpen(it) } ?: return@mapNotNull null
            val desc = splitMarketDescription(market.desc ?: "", market.specifier)
            FeaturedMatch(event.eventId, event, market, desc.first, desc.second, market.outcomes.map { it.desc ?: "" })
        }
        val tabs = items.filter { item -> matches.any { it.id == item.event?.eventId } }.mapIndexed { index, item ->
            FeaturedTab(item.event.eventId, item.tabName ?: "${item.event.homeTeamName} - ${item.event.awayTeamName}",
                item.tabIcon, index == 0)
        }
        val wrapped = if (matches.size > 1) listOf(matches.last()) + matches + matches.first() else matches
        return FeaturedDisplayData(matches.isNotEmpty(), tabs, wrapped)
    }

    private fun isOpen(market: Market) = (market.status == 0 || market.status == 1) && market.outcomes.isNotEmpty()
}
