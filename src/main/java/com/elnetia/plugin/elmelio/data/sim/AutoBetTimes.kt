/*
 * Carries the auto-bet limit from the JSON key limit, defaulting to 1.
 */
package com.elnetia.plugin.elmelio.data.sim

import com.google.gson.annotations.SerializedName

data class AutoBetTimes(
    @SerializedName("limit")
    val limit: Int = 1
)
