package com.velravio.chat.remote.models

/** How many players are in a game now. */
data class OnlineCountResponse(val gameName: String? = null, val onlineUserCount: Int = 0)
