package com.elnetia.plugin.elmelio.data.sim

/**
 * A market of a simulated match with its outcomes.
 */
data class SimMatchMarket(
    val id: String?,
    val title: String?,
    val outcomes: List<SimMatchOutcome>?,
)
