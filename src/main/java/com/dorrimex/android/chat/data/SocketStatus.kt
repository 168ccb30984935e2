package com.dorrimex.android.chat.data

/** What happened to the chat socket: opened, closed or failed (with the failure). */
enum class SocketStatusTypeEnum { OPENED, CLOSED, ERROR }

/** A change of the chat socket's state; an ERROR carries its exception. */
data class SocketStatus(val type: SocketStatusTypeEnum, val exception: Throwable? = null)
