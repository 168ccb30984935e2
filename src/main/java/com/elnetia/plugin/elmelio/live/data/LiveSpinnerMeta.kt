package com.elnetia.plugin.elmelio.live.data

/**
 * Bundles two positions with a market id and its specifier strings.
 */
data class LiveSpinnerMeta(
    val lastSelectedPos: Int,
    val eventPos: Int,
    val marketId: String,
    val specifierList: List<String>
)
