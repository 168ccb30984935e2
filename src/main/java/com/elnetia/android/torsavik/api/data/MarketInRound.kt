package com.elnetia.android.torsavik.api.data

/** A market of a round's match, as a ticket refers to it: its id and title. */
class MarketInRound(
    @JvmField val marketId: String?,
    @JvmField val title: String?,
)
