/*
 * Gson model pairing a market id with the outcome id excluded from that market.
 */
package com.elnetia.plugin.elmelio.data

import com.google.gson.annotations.SerializedName

data class BoreDrawItem(
    @SerializedName("marketId")
    val marketId: Int,
    @SerializedName("excludedOutcomeId")
    val excludedOutcomeId: Int
)
