package com.elnetia.plugin.elmelio.data

import org.json.JSONArray

/**
 * A market message of the socket push: [topic, product, status, ..., outcomes], its topic being
 * sport^category^tournament^eventId^product^marketId^specifier^odds ("~" for no specifier). The
 * array is what Market.update reads.
 */
class SocketMarketMessage(@JvmField val jsonArray: JSONArray) {
    private val topicParts = jsonArray.optString(0).split("^")

    val eventId: String = topicParts.getOrElse(3) { "" }
    val marketId: String = topicParts.getOrElse(5) { "" }
    val marketSpecifier: String = topicParts.getOrElse(6) { "" }

    /** The whole topic, as the first element of the array. */
    @JvmField
    val topic: String = jsonArray.optString(0)

    companion object {
        /** Reads a market message as the socket pushes it (a JSON array as text). */
        @JvmStatic
        fun create(message: String): SocketMarketMessage = SocketMarketMessage(JSONArray(message))
    }
}
