package com.velravio.lorritec.remote.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A top win of the games' API; the screen that asked for its details (calledFrom) and the win it
 * was opened from ride along. It is handed to the chat as the shared bet, so it is parcelable.
 */
@Parcelize
class TopWinResponse(
    var betId: String = "",
    var roundId: String? = null,
    var nickName: String? = null,
    var avatarUrl: String? = null,
    var currency: String? = null,
    var stakeAmount: String = "0",
    var payoutAmount: String = "0",
    var cashoutCoefficient: String? = null,
    var houseCoefficient: Double? = null,
    var countryCode: String? = null,
    var payoutOrCoefficient: String? = null,
    var timeRange: String? = null,
    var updateTime: String? = null,
    var calledFrom: String? = null,
    var topWinOther: TopWinResponse? = null,
) : Parcelable
