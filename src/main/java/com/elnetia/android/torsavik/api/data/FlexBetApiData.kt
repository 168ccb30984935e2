/*
 * Holds nullable fields. Only status has a default, which is 0 when omitted in Kotlin.
 */
package com.elnetia.android.torsavik.api.data

import androidx.annotation.Keep

@Keep
data class FlexBetApiData(
        val status: Int = 0,
        val oddsKey: String?,
        val display: Int?,
        val flexibleMinOdds: Double?
)
