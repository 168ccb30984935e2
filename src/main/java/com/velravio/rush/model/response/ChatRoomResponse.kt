package com.velravio.rush.model.response

/** The game's chat room of the lobby's chat-room list: its id and the room's bot user. */
data class ChatRoomResponse(
    val chatRoomId: String?,
    val gameName: String?,
    val botUserId: String?,
)
