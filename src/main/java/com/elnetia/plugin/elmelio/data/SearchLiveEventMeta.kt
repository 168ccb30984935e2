package com.elnetia.plugin.elmelio.data

import app.elmelio.rules.SportConfig
import com.elnetia.plugin.elmelio.type.RegularMarketRule

/** The sport and the market rule whose odds the search's live rows show and follow. */
class SearchLiveEventMeta {
    var sportRule: SportConfig? = null
    var marketRule: RegularMarketRule? = null
}
