/*
 * Gson model holding the item list read from the "sr:sport:1" JSON key.
 */
package com.elnetia.plugin.elmelio.data

import com.google.gson.annotations.SerializedName

data class BoreDrawSport(
    @SerializedName("sr:sport:1")
    val items: List<BoreDrawItem>? = emptyList()
)
