package com.dorrimex.android.chat.data

/** The kind of a chat command by its number on the wire: TEXT carries a chat message as its JSON body. */
enum class MsgType(val type: Int) {
    TEXT(1),
}
