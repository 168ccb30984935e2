package com.elnetia.plugin.elmelio.prematch.data

import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.type.RegularMarketRule

/** The load-more row at the end of a page; its state picks what the row shows. */
data class PreMatchLoadMoreData(
    override val viewType: Int,
    var loadingState: PreMatchLoadingState,
    override var filteredMarketList: List<Market>? = null,
    override var selectedMarket: RegularMarketRule? = null
) : PreMatchSectionData
