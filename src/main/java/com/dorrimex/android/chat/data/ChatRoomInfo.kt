package com.dorrimex.android.chat.data

/** The chat room of an event. */
data class ChatRoomInfo(val chatroomId: String = "", val eventId: String = "")
