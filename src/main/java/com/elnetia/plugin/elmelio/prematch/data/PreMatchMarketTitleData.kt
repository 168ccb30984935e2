package com.elnetia.plugin.elmelio.prematch.data

import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.type.RegularMarketRule

/** The market title row put before an event row: the event's start time and the picked market. */
data class PreMatchMarketTitleData(
    override val viewType: Int,
    val startTime: Long,
    override var selectedMarket: RegularMarketRule?,
    override var filteredMarketList: List<Market>? = null
) : PreMatchSectionData
