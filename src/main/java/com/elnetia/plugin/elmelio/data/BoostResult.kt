/*
 * Pairs a mutable flag for offering the boost with its live match list.
 */
package com.elnetia.plugin.elmelio.data

import com.elnetia.plugin.elmelio.live.data.LiveBoostMatchItem

data class BoostResult(
    var showUseBoost: Boolean = false,
    val boostMatchList: List<LiveBoostMatchItem> = emptyList()
)
