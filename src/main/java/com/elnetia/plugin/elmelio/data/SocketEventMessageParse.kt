/*
 * Turns a socket event message's JSON into a flat record of event, fixture and betting fields. The
 * create method fills a new instance rather than the receiver, so any instance, even a default
 * one, can call it.
 */
package com.elnetia.plugin.elmelio.data

import com.elnetia.android.data.galvovio.NonNullMarket
import org.json.JSONObject

data class SocketEventMessageParse(
    var eventId: String = "",
    var productStatus: String = "",
    var estimateStartTime: Long = 0,
    var status: Int = 0,
    var matchStatus: String = "",
    var homeTeamName: String = "",
    var awayTeamName: String = "",
    var betStatus: Int = 0,
    var market: NonNullMarket = NonNullMarket(),
) {
    // A message is accepted when its topic is non-empty or splits into five "\^"-separated parts
    private fun checkMsgLength(obj: JSONObject): Boolean {
        val topic = obj.optString("topic")
        return topic.isNotEmpty() || topic.split("\\^").size == 5
    }

    /**
     * When the topic check fails, every field keeps its default. Otherwise, a missing key gives an
     * empty string, -1 for start time and event status, and 0 for bet status.
     */
    fun create(msg: SocketEventMessage): SocketEventMessageParse {
        val info = SocketEventMessageParse()
        if (checkMsgLength(msg.jsonObject)) {
            info.productStatus = msg.jsonObject.optString("productStatus")
            info.estimateStartTime = msg.jsonObject.optLong("fixtureStartTime", -1)
            info.status = msg.jsonObject.optInt("eventStatus", -1)
            info.matchStatus = msg.jsonObject.optString("eventMatchStatus")
            info.homeTeamName = msg.jsonObject.optString("fixtureHomeTeamName")
            info.awayTeamName = msg.jsonObject.optString("fixtureAwayTeamName")
            info.betStatus = msg.jsonObject.optInt("betStatus")

            if (info.status > -1) {
                info.status = info.status
            }
        }
        return info
    }
}
