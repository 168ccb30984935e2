/*
 * Carries a chat room's id with its country, game and bot user.
 */
package com.velravio.spindabottle.remote.models

data class ChatRoomResponse(
    val chatRoomId: String,
    val countryCode: String,
    val gameName: String,
    val botUserId: String
)
