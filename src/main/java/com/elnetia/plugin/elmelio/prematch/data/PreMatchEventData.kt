package com.elnetia.plugin.elmelio.prematch.data

import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import java.math.BigDecimal

/**
 * A pre-match event row. showTitle puts a market title row before it; hasTournamentTitleBar hides
 * the row's own category/tournament line under a tournament title bar. oddsMin and oddsMax bound
 * the odds the row shows.
 */
data class PreMatchEventData(
    override val viewType: Int,
    val event: Event,
    val tournamentId: String,
    val tournamentName: String,
    val categoryName: String,
    val showTitle: Boolean,
    val hasTournamentTitleBar: Boolean,
    val oddsMin: BigDecimal,
    val oddsMax: BigDecimal,
    override var filteredMarketList: List<Market>? = null,
    override var selectedMarket: RegularMarketRule? = null
) : PreMatchSectionData
