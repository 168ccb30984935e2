package com.elnetia.ntespm.socket

/** The kinds of socket-push topic TopicInfo.genTopic can spell. */
enum class TopicType {
    EVENT_STATUS,
    MARKET_STATUS,
    MARKET_ODDS,
    SELECTION,
    BET_STATUS,
    LIVE_SPORTS,
    GIFT_GRAB_PROGRESS,
    GIFT_GRAB_USER,
}
