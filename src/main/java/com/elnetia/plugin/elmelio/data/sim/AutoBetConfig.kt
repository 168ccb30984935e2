/*
 * Holds auto-bet settings read from the JSON keys enable and times; off by default.
 */
package com.elnetia.plugin.elmelio.data.sim

import com.google.gson.annotations.SerializedName

data class AutoBetConfig(
    @SerializedName("enable")
    val isEnable: Boolean = false,
    @SerializedName("times")
    val times: AutoBetTimes = AutoBetTimes()
)
