/*
 * Holds one ticket's fields, with its bets, events and nested markets, and derives combined odds
 * from them. totalOdds walks each bet detail, matches events by eventId, then looks in every
 * market of a matching event for the detail's outcomeId and multiplies in the odds found.
 */
package com.elnetia.plugin.elmelio.data.sim

import java.math.BigDecimal

data class SimMyGame(
    var ticketId: String?,
    var ticketNumber: String?,
    var type: String?,
    var sportId: String?,
    var totalStake: Long,
    var totalReturn: Long,
    var createTime: Long?,
    var roundId: String?,
    var giftId: String?,
    var giftAmount: Int?,
    var giftKind: Int?,
    var bets: List<SimBet>?,
    var events: List<SimEvent>?,
    var markets: Any?,
    var outcomes: Any?,
    var betBuilders: Any?,

    val wht: Long,
    val flexibleMinWinnings: Int?,
    val cutbet: Int?,
) {
    /**
     * Recomputed on every read; with no bets, no details or no matched outcome the result stays 1.
     */
    val totalOdds: BigDecimal
        get() {
            var totalOdds = BigDecimal.ONE;

            bets?.forEach { bet ->
                bet.betDetails?.forEach { betDetail ->
                    events?.forEach { event ->
                        event.markets?.forEach { market ->
                            if (event.eventId == betDetail.eventId) {
                                val outcome = market.outcomes?.firstOrNull { outcome ->
                                    outcome.outcomeId == betDetail.outcomeId
                                }
                                // Markets without the outcome are skipped; null odds count as 0 and
                                // zero the whole product, and non-numeric odds throw NumberFormatException.
                                // Scales add: 1.50 × 2.00 = 3.0000.
                                if (outcome != null) {
                                    totalOdds *= (outcome.odds ?: "0").toBigDecimal()
                                }
                            }
                        }
                    }
                }
            }

            return totalOdds
        }
}
