package com.elnetia.android.torsavik.api.data

/** One selection of a bet: the match, market and outcome picked, with the odds taken. */
class BetDetail(
    @JvmField val eventId: String?,
    @JvmField val marketId: String?,
    @JvmField val outcomeId: String?,
    @JvmField val event: EventInRound?,
    @JvmField val market: MarketInRound?,
    @JvmField val outcome: OutcomeInRound?,
)
