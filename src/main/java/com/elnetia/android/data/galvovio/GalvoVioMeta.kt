/*
 * Groups league options, market rules and items, each defaulting to an empty list.
 */
package com.elnetia.android.data.galvovio

import com.elnetia.plugin.elmelio.type.RegularMarketRule

data class GalvoVioMeta(
    val leagues: List<LeagueOpt> = emptyList(),
    val markets: List<RegularMarketRule> = emptyList(),
    val items: List<GalvoVioItem> = emptyList()
)
