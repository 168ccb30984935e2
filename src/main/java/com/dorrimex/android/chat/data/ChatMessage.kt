package com.dorrimex.android.chat.data

/** One message of a match chat room: its number, text, sender and, when it shares a bet, the bet. */
data class ChatMessage(
    val messageNo: String = "",
    val conversation: String = "",
    val userInfo: UserInfo = UserInfo(),
    val shareBetData: LiveShareBetData? = null,
) {
    /** The sender: account id, nickname and country code. */
    data class UserInfo(
        val userId: String = "",
        val nickname: String = "",
        val country: String = "",
    )
}
