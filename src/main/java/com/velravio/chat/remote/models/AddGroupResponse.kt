package com.velravio.chat.remote.models

/** The answer to joining a chat room: whether the player has a chat nickname, and the room's newest message number. */
data class AddGroupResponse(
    val nickNameAvailable: Boolean? = null,
    val lastMessageNo: Long? = null
)
