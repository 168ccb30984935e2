/*
 * Applies a chosen market rule to the section view model and returns its default and league sort
 * flags as a pair.
 */
package com.elnetia.plugin.elmelio.prematch

import com.elnetia.plugin.elmelio.type.RegularMarketRule
import app.elmelio.listener.MarketRuleMapper

/** Applies a market rule and reports the resulting sort state. */
class MarketRuleHandler internal constructor(
    private val activity: PreMatchSportActivity
) : MarketRuleMapper {
    override fun mapRule(rule: RegularMarketRule): Pair<Boolean, Boolean> {
        val sectionViewModel = activity.sectionViewModel
        sectionViewModel.setMarket(rule)
        val isDefaultSort = sectionViewModel.isDefaultSort
        val isLeagueSort = sectionViewModel.isLeagueSort
        // Loading is flagged only for default sort without league sort: (true, false) sets the
        // flag, while (true, true) clears it.
        activity.isFilterLoading = isDefaultSort && !isLeagueSort
        return Pair(isDefaultSort, isLeagueSort)
    }
}
