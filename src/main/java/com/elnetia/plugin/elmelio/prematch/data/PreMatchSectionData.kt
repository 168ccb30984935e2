package com.elnetia.plugin.elmelio.prematch.data

import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.type.RegularMarketRule

/**
 * One row of the pre-match section list. viewType picks the row's holder; the market the user
 * picked, and the event's markets filtered for it, are set on the rows in place.
 */
interface PreMatchSectionData {
    val viewType: Int
    var filteredMarketList: List<Market>?
    var selectedMarket: RegularMarketRule?
}
