package com.velravio.chat.remote.models

/**
 * One chat message. jsonBody is JSON text holding "text", "gif" or "json" (a shared bet), or a
 * nested "jsonBody" string holding them; the sender's nickname and picture ride along.
 */
data class ChatListResponse(
    val messageNo: Long? = null,
    val senderId: String? = null,
    val nickName: String? = null,
    val avatarUrl: String? = null,
    val messageType: String? = null,
    val jsonBody: String = "{}"
)
