package com.elnetia.android.data.galvovio

import com.google.gson.annotations.SerializedName

/**
 * 单场比赛数据
 */
data class GalvoVioResponse(
    @SerializedName("eventId")
    val eventId: String? = null,
    @SerializedName("productStatus")
    val productStatus: String? = null,
    @SerializedName("estimateStartTime")
    val estimateStartTime: Long? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("matchStatus")
    val matchStatus: String? = null,
    @SerializedName("homeTeamName")
    val homeTeamName: String? = null,
    @SerializedName("awayTeamName")
    val awayTeamName: String? = null,
    @SerializedName("sportId")
    val sportId: String? = null,
    @SerializedName("categoryId")
    val categoryId: String? = null,
    @SerializedName("tournamentId")
    val tournamentId: String? = null,
    @SerializedName("market")
    val market: GalvoVioMarket? = null
)
