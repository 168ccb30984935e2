package com.elnetia.plugin.elmelio.prematch.data

/** The sport page's event type tabs; value is the tab's position. */
enum class UpcomingEventTypes(val value: Int) {
    LIVE(0),
    PRE_MATCH(1),
}
