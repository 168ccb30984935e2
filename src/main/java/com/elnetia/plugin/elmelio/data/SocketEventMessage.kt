package com.elnetia.plugin.elmelio.data

import org.json.JSONObject

/**
 * An event message of the socket push: its topic is sport^category^tournament^eventId^x, and the
 * object is what Event.update reads.
 */
class SocketEventMessage(@JvmField val jsonObject: JSONObject) {
    /** The whole topic. */
    @JvmField
    val topic: String = jsonObject.optString("topic")

    private val topicParts = topic.split("^")

    @JvmField
    val eventId: String = topicParts.getOrElse(3) { "" }

    /** The event's status; -1 when the message carries none. */
    val eventStatus: Int = jsonObject.optInt("eventStatus", -1)

    /** The sport id's last part, as the topic carries it. */
    @JvmField
    val sportId: String = topicParts.getOrElse(0) { "" }

    @JvmField
    val tournamentId: String = topicParts.getOrElse(2) { "" }

    @JvmField
    val tournamentCategoryId: String = topicParts.getOrElse(1) { "" }

    @JvmField
    val tournamentName: String = jsonObject.optString("tournamentName")

    @JvmField
    val tournamentCategoryName: String = jsonObject.optString("categoryName")

    /** The event is open for live betting while it is live. */
    @JvmField
    val canLiveBet: Boolean = eventStatus == 1

    companion object {
        /** Reads an event message as the socket pushes it (a JSON object as text). */
        @JvmStatic
        fun create(message: String): SocketEventMessage = SocketEventMessage(JSONObject(message))
    }
}
