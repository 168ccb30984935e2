package com.dorrimex.android.chat.data

/** A message to send to a chat room; a shared bet goes with its share code. */
data class SendMessageData(val chatroomId: String, val conversation: String, val shareCode: String? = null)

/** Recalls one's own message from a chat room. */
data class RemoveMessageData(val chatroomId: String, val messageNo: String)

/** Leaves a chat room. */
data class LeaveChatroomData(val chatroomId: String)

/** Where an image uploaded for the chat can be fetched. */
data class UploadImageResponse(val url: String = "")
