package com.velravio.lorritec.remote.models

/** A top win of the games' API; the screen that asked for its details (calledFrom) and the win it was opened from ride along. */
class TopWinResponse {
    var betId: String? = null
    var roundId: String? = null
    var nickName: String? = null
    var avatarUrl: String? = null
    var currency: String? = null
    var stakeAmount: String? = null
    var payoutAmount: String? = null
    var cashoutCoefficient: String? = null
    var houseCoefficient: Double? = null
    var calledFrom: String? = null
    var topWinOther: TopWinResponse? = null
}
