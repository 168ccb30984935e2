package com.velravio.chat.remote.models

/** Leaving a chat room. */
data class LeaveRequest(val groupId: String)
