package com.elnetia.plugin.elmelio.live.data

/**
 * A match that the current odds boost applies to.
 */
data class LiveBoostMatchItem(val eventId: String? = null)
