/*
 * Holds an event position, a market id and that market's specifier strings.
 */
package com.elnetia.plugin.elmelio.live.data

data class UpcomingSpinnerMeta(
    val eventPos: Int,

    val marketId: String,

    val specifierList: List<String>,
)
