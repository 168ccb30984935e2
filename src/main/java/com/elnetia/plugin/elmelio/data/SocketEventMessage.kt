package com.elnetia.plugin.elmelio.data

import org.json.JSONObject

/**
 * An event message of the socket push: its topic is sport^category^tournament^eventId^x, and the
 * object is what Event.update reads.
 */
class SocketEventMessage(val jsonObject: JSONObject) {
    val eventId: String = jsonObject.optString("topic").split("^").getOrElse(3) { "" }

    /** The event's status; -1 when the message carries none. */
    val eventStatus: Int = jsonObject.optInt("eventStatus", -1)
}
