package com.elnetia.plugin.elmelio.data.sim

/** A market of a sim game's match, with the outcomes bet on it. */
data class SimMarket(
    val id: String?,
    val title: String?,
    val outcomes: List<SimOutcome>?,
)
