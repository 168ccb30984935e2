/*
 * Gson model whose only field reads the object under JSON key "3".
 */
package com.elnetia.plugin.elmelio.data

import com.google.gson.annotations.SerializedName

data class BoreDrawSelectionEligibility(
    @SerializedName("3")
    val sport: BoreDrawSport?
)
