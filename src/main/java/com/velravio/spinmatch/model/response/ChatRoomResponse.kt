/*
 * One chat room entry that the lobby returns for a game name.
 */
package com.velravio.spinmatch.model.response

data class ChatRoomResponse(
    val chatRoomId: String,
    val countryCode: String,
    val gameName: String,
    val botUserId: String
)
