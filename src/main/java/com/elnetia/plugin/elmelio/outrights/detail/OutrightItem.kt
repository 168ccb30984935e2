/*
 * Bundles one outcome with its event and market, plus the listener that the outcome row's click
 * handlers call.
 */
package com.elnetia.plugin.elmelio.outrights.detail

import com.elnetia.plugin.elmelio.data.Event
import com.elnetia.plugin.elmelio.data.Market
import com.elnetia.plugin.elmelio.data.Outcome

data class OutrightItem(
    val event: Event,
    val market: Market,
    val outcome: Outcome,
    val listener: OutcomeClickListener
)
