/*
 * Holds two nullable sections, so either may be missing and callers must check for null.
 */
package com.elnetia.android.torsavik.api.data

import androidx.annotation.Keep

@Keep
data class Feature(
        val flexibet: FlexBetApiData?,
        val onecutbet: ObreNorBetApiData?,
)
