/*
 * Chat rooms returned by the lobby's chat-room call; every field nullable.
 */
package com.velravio.redblack.remote.models

data class ChatRoomResponse(
    val chatRoomId: String?,
    val countryCode: String?,
    val gameName: String?,
    val botUserId: String?,
)
