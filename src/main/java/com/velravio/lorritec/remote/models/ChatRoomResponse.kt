/*
 * An immutable value holding chat room, country, game and bot user strings, plus an integer
 * current room id.
 */
package com.velravio.lorritec.remote.models

data class ChatRoomResponse(
        val chatRoomId: String,
        val countryCode: String,
        val gameName: String,
        val botUserId: String,
        val currentRoomId: Int
)
