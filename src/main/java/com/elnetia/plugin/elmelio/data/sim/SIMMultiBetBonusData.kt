/*
 * Maps multi-bet bonus settings from JSON into an enable flag, a factor, an odds limit and bonus
 * ratios.
 */
package com.elnetia.plugin.elmelio.data.sim

import com.google.gson.annotations.SerializedName

/**
 * bonusRatios is nullable, so readers must handle both null and an empty list.
 */
data class SIMMultiBetBonusData(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("factor")
    val factor: Long = 0L,
    @SerializedName("qualifyingOddsLimit")
    val qualifyingOddsLimit: Long = 0L,
    @SerializedName("bonusRatios")
    val bonusRatios: MutableList<SimBonusRatiosData>? = mutableListOf(),
)
