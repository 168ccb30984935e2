package com.velravio.lorritec.remote.models

/** A top win of the games' API; the screen that asked for its details (calledFrom) and the win it was opened from ride along. */
class TopWinResponse {
    var calledFrom: String? = null
    var topWinOther: TopWinResponse? = null
}
