package app.chat

import dto.HeaderEntry

data class ChatSocketData(val hardReset: Boolean, val url: String, val userId: String, val platform: String, val appVersion: String, val deviceId: String) {

    fun toHeaders(): MutableMap<String, String>{
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["Platform"] = platform
        map["App-Version"] = appVersion
        map["Device-Id"] = deviceId
        return map
    }


    fun getQueueHeader(): HeaderEntry {
        // Queue header and topic both derive from userId; for example, userId 42 gives queue
        // user.42 and topic /topic/user.42.
        return HeaderEntry("x-queue-name", "user.${userId}")
    }

    fun getTopic(): String {
        return "/topic/user.${userId}"
    }
}
