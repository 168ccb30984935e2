/*
 * Pairs an Outcome with a BetSelection2 as one slider value.
 */
package com.elnetia.plugin.elmelio.data

import app.jalvedor.BetSelection2

data class SliderOutcomeData(val outcome: Outcome,val selection: BetSelection2)
