/*
 * Implements SelectionId with four nullable identifiers. As a data class, equality and hashing
 * compare all four.
 */
package com.elnetia.plugin.elmelio.jalvedor.liabilitycheck.domain.model

import androidx.annotation.Keep
import com.elnetia.plugin.elmelio.jalvedor.domain.model.SelectionId

@Keep
data class LiabilityCheckSelection(
    override val eventId: String?,
    override val marketId: String?,
    override val outcomeId: String?,
    override val specifier: String?,
) : SelectionId
