package com.elnetia.plugin.elmelio.data.sim

/**
 * One selection of a simulated bet: the match and the outcome picked on it.
 */
data class SimMatchBetDetail(
    val eventId: String?,
    val outcomeId: String?,
)
