/*
 * Mutable wrapper around a single type string, kept from code shrinking.
 */
package com.elnetia.android.torsavik.api.data

import androidx.annotation.Keep

@Keep
data class TorsaVikType(
        var type: String,
)
