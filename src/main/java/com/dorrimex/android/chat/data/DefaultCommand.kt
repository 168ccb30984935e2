package com.dorrimex.android.chat.data

/** A chat command, as the server answers a send/remove/leave or pushes on the socket: its type and JSON body. */
data class DefaultCommand(val msgType: Int = 0, val jsonBody: String = "")
