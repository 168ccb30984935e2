/*
 * Logs a "market.desc is null" exception under the container's class name and handleMarketMessage,
 * tagged with the match's event id or an empty string.
 */
package com.elnetia.plugin.elmelio.home.featuredsection

import com.elnetia.plugin.elmelio.data.FeaturedMatch
import logging.ErrorLogger

internal class MarketDescErrorReporter(private val container: FeaturedContainer, private val match: FeaturedMatch) {
    fun report() {
        ErrorLogger.logError(
            container.javaClass.simpleName,
            "handleMarketMessage",
            mapOf(
                "EventId" to (match.event.eventId ?: "")
            ),
            Exception("market.desc is null")
        )
    }
}
