package com.elnetia.plugin.elmelio.data

import org.json.JSONArray

/**
 * A market message of the socket push: [topic, product, status, ..., outcomes], its topic being
 * sport^category^tournament^eventId^product^marketId^specifier^odds ("~" for no specifier). The
 * array is what Market.update reads.
 */
class SocketMarketMessage(val jsonArray: JSONArray) {
    private val topicParts = jsonArray.optString(0).split("^")

    val eventId: String = topicParts.getOrElse(3) { "" }
    val marketId: String = topicParts.getOrElse(5) { "" }
    val marketSpecifier: String = topicParts.getOrElse(6) { "" }
}
