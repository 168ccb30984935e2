package chat

import com.dorrimex.android.chat.data.ChatMessage

/** The chat room seen by its socket: where and as whom to connect, and where new messages and failures go. */
internal interface ChatSocketListener {
    val url: String
    val userId: String
    val platform: String
    val appVersion: String
    val deviceId: String

    fun onMessage(message: ChatMessage)

    fun onError(exception: Throwable?)
}
