/*
 * Holds chat socket connection settings and derives from userId the connect headers, the STOMP
 * queue-name header and the per-user topic path.
 */
package app.chat

import ua.naiksoftware.stomp.dto.StompHeader

data class ChatSocketData(val hardReset: Boolean, val url: String, val userId: String, val platform: String, val appVersion: String, val deviceId: String) {

    /**
     * Builds a new map on each call. hardReset and url are not included in it.
     */
    fun toHeaders(): MutableMap<String, String>{
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["Platform"] = platform
        map["App-Version"] = appVersion
        map["Device-Id"] = deviceId
        return map
    }


    fun getQueueHeader(): StompHeader {
        return StompHeader("x-queue-name", "user.${userId}")
    }

    fun getTopic(): String {
        return "/topic/user.${userId}"
    }
}
