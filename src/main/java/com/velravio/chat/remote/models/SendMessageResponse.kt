package com.velravio.chat.remote.models

/** The number the chat room gave a sent message. */
data class SendMessageResponse(val messageNo: Long? = null)
