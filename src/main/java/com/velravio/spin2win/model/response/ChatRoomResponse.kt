/*
 * Identifies a game's chat room for a country, and its bot user.
 */
package com.velravio.spin2win.model.response

data class ChatRoomResponse(
    val chatRoomId: String,
    val countryCode: String,
    val gameName: String,
    val botUserId: String
)
