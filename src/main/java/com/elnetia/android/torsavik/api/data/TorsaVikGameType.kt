/*
 * Mutable holder of id, name and type strings, kept from code shrinking.
 */
package com.elnetia.android.torsavik.api.data

import androidx.annotation.Keep

@Keep
data class TorsaVikGameType(
        var id: String,
        var name: String,
        var type: String,
)
