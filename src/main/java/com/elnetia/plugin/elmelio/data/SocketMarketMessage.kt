package com.elnetia.plugin.elmelio.data

import org.json.JSONArray

/**
 * A market message of the socket push: [topic, product, status, ..., outcomes], its topic being
 * sport^category^tournament^eventId^product^marketId^specifier^odds ("~" for no specifier). The
 * array is what Market.update reads.
 */
class SocketMarketMessage(@JvmField val jsonArray: JSONArray) {
    private val topicParts = jsonArray.optString(0).split("^")

    @JvmField
    val eventId: String = topicParts.getOrElse(3) { "" }
    @JvmField
    val marketId: String = topicParts.getOrElse(5) { "" }
    @JvmField
    val marketSpecifier: String = topicParts.getOrElse(6) { "" }
    @JvmField
    val tournamentId: String = topicParts.getOrElse(2) { "" }

    /** Product 1 is the live one. */
    @JvmField
    val isLive: Boolean = topicParts.getOrElse(4) { "" } == "1"

    /** Whether the topic's sport is the given sport id, compared by the part after its last colon. */
    fun isSameSport(sportId: String?): Boolean =
        topicParts.getOrElse(0) { "" } == sportId.orEmpty().substringAfterLast(':')

    /** The whole topic, as the first element of the array. */
    @JvmField
    val topic: String = jsonArray.optString(0)

    companion object {
        /** Reads a market message as the socket pushes it (a JSON array as text). */
        @JvmStatic
        fun create(message: String): SocketMarketMessage = SocketMarketMessage(JSONArray(message))
    }
}
