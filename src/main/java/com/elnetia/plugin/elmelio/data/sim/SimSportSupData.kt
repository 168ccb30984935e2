/*
 * Gson fills this from JSON; the key supportMarkets maps to preMatchMarkets, and the other keys
 * match their property names.
 */
package com.elnetia.plugin.elmelio.data.sim

import com.google.gson.annotations.SerializedName

/**
 * A JSON null can still leave name or either market list null.
 */
class SimSportSupData(
    @SerializedName("sportId")
    val sportId: String = "", // 运动id
    @SerializedName("name")
    val name: String? = "", // 运动名称
    @SerializedName("supportMarkets")
    val preMatchMarkets: List<String>? = emptyList(),  // 当前支持的盘口类型
    @SerializedName("liveMarkets")
    val liveMarkets: List<String>? = emptyList()
)
