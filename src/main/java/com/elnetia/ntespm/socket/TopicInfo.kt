/*
 * Builds topic strings from mutable id fields, each defaulting to "~", with the layout picked by
 * TopicType.
 */
package com.elnetia.ntespm.socket

import com.elnetia.ntespm.socket.TopicType.BET_STATUS
import com.elnetia.ntespm.socket.TopicType.EVENT_STATUS
import com.elnetia.ntespm.socket.TopicType.GIFT_GRAB_PROGRESS
import com.elnetia.ntespm.socket.TopicType.GIFT_GRAB_USER
import com.elnetia.ntespm.socket.TopicType.LIVE_SPORTS
import com.elnetia.ntespm.socket.TopicType.MARKET_ODDS
import com.elnetia.ntespm.socket.TopicType.MARKET_STATUS
import com.elnetia.ntespm.socket.TopicType.SELECTION

/**
 * data class used to contain info for generating a topic string for Topic
 */
data class TopicInfo(
    var sportId: String = "~",
    var categoryId: String = "~",
    var tournamentId: String = "~",
    var eventId: String = "~",
    var productId: String = "~",
    var marketId: String = "~",
    var marketSpecifiers: String = "~"
) {

    /**
     * The when has no else and is used as a value, so it must cover every TopicType constant, and
     * any unset field appears as "~".
     */
    fun genTopic(type: TopicType): String {
        return when (type) {
            // With sportId "1" and eventId "9" set, this gives "1^~^~^9^status".
            EVENT_STATUS -> "${sportId}^${categoryId}^${tournamentId}^${eventId}^status"
            MARKET_STATUS -> "${sportId}^${categoryId}^${tournamentId}^${eventId}^${productId}^${marketId}^${marketSpecifiers}^status"
            MARKET_ODDS -> "${sportId}^${categoryId}^${tournamentId}^${eventId}^${productId}^${marketId}^${marketSpecifiers}^odds"
            // Same path as the market topics, without a suffix.
            SELECTION -> "${sportId}^${categoryId}^${tournamentId}^${eventId}^${productId}^${marketId}^${marketSpecifiers}"
            BET_STATUS -> "${sportId}^${categoryId}^${tournamentId}^${eventId}^betStatus"
            // Ignores every field.
            LIVE_SPORTS -> "live^sports"
            // Uses colons, not carets, and only eventId; unset, it gives
            // "marketing:gift_grab:event:~:progress".
            GIFT_GRAB_PROGRESS -> "marketing:gift_grab:event:$eventId:progress"
            GIFT_GRAB_USER -> "marketing:gift_grab:event:$eventId:user_qualifications"
        }
    }
}
