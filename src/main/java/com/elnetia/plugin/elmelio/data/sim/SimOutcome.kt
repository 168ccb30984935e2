/*
 * Odds are kept as text and parsed to BigDecimal by SimMyGame.totalOdds.
 */
package com.elnetia.plugin.elmelio.data.sim

data class SimOutcome (
    var outcomeId: String?,
    var marketId: Any?,
    var desc: String?,
    var odds: String?,
    var hit: Boolean = false,
)
