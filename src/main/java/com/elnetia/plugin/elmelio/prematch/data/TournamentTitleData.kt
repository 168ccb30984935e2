/*
 * Describes one tournament header row in the pre-match section; its count, expand, odds, loading
 * and market fields are mutable so the row can be updated in place.
 */
package com.elnetia.plugin.elmelio.prematch.data

import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.type.RegularMarketRule

/**
 * Callers may omit loadingState, which then defaults to LOAD_SUCCESS, and the market fields, which
 * default to null.
 */
data class TournamentTitleData(
    override val viewType: Int,
    val tournamentId: String,
    val name: String,
    var eventSize: Int,
    var isExpand: Boolean,
    var hasOdds: Boolean,
    var loadingState: PreMatchLoadingState = PreMatchLoadingState.LOAD_SUCCESS,
    override var filteredMarketList: List<Market>? = null,
    override var selectedMarket: RegularMarketRule? = null
) : PreMatchSectionData
