/*
 * Pairs an outcome id with its probability, which is held as an optional string.
 */
package com.elnetia.plugin.elmelio.data

import androidx.annotation.Keep

@Keep
data class AdditionOutcome(
    var id: String? = null,
    var probability: String? = null
)
