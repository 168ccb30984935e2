package com.elnetia.plugin.elmelio.prematch.data

import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.type.RegularMarketRule
import java.math.BigDecimal

/**
 * A live event row in the pre-match list. showTitle puts a market title row before it; oddsMin and
 * oddsMax bound the odds the row shows.
 */
data class LiveEventDataInPreMatch(
    override val viewType: Int,
    val sportId: String,
    val event: Event,
    val tournamentId: String,
    val showTitle: Boolean,
    val oddsMin: BigDecimal,
    val oddsMax: BigDecimal,
    override var filteredMarketList: List<Market>? = null,
    override var selectedMarket: RegularMarketRule? = null
) : PreMatchSectionData
