package chat

import com.dorrimex.android.chat.data.ChatMessage

/**
 * The chat room seen by its socket: as whom to connect (the room's user, token, session and device), and where new
 * messages and failures go. The socket's address is the system property `elnetia.chat.socket` (the stand-in sets it).
 */
internal interface ChatSocketListener {
    fun getToken(): String?

    fun getSiteId(): String?

    fun getSessionId(): String?

    fun getDeviceId(): String?

    fun getUserId(): String?

    fun onChatMessage(chatMessage: ChatMessage)

    fun onError(ex: Exception)

    val url: String
        get() = System.getProperty("elnetia.chat.socket", "wss://www.app.example/chat/ws") +
            "?token=" + (getToken() ?: "")
}
