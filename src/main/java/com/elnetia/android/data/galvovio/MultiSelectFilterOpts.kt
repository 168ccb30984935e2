/*
 * Pairs the league and market option lists, both empty by default.
 */
package com.elnetia.android.data.galvovio

data class MultiSelectFilterOpts(
    val leagueOpts: List<MultiSelectFilterItem> = emptyList(),
    val marketOpts: List<MultiSelectFilterItem> = emptyList(),
)
