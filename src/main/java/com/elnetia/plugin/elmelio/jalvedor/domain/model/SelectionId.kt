/*
 * Identifies a selection by event, market, outcome and specifier, all nullable.
 */
package com.elnetia.plugin.elmelio.jalvedor.domain.model

import androidx.annotation.Keep

@Keep
interface SelectionId {
    val eventId: String?
    val marketId: String?
    val outcomeId: String?
    val specifier: String?
}
