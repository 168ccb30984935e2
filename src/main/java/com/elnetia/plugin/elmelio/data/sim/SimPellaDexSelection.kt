/*
 * Pairs an outcome id and market id with a market, one outcome and a list of outcomes.
 */
package com.elnetia.plugin.elmelio.data.sim

data class SimPellaDexSelection(
    @JvmField var outcomeId: String,
    @JvmField var marketId: String,
    var simMatchMarket: SimMatchMarket,
    var outcomes: SimMatchOutcome,
    var simMatchOutcomes: List<SimMatchOutcome>
)
