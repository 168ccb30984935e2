package com.velravio.chat.remote.models

/** The chat nickname the player's account holds after setting it. */
data class NickNameResponse(val nickName: String? = null)
