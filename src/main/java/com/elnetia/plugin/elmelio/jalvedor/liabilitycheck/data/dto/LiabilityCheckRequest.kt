/*
 * Wraps the liability-check selections in one request object, which @Keep keeps intact during code
 * shrinking.
 */
package com.elnetia.plugin.elmelio.jalvedor.liabilitycheck.data.dto

import androidx.annotation.Keep
import com.elnetia.plugin.elmelio.jalvedor.liabilitycheck.domain.model.LiabilityCheckSelection

@Keep
data class LiabilityCheckRequest(
    val selections: Collection<LiabilityCheckSelection>,
)
