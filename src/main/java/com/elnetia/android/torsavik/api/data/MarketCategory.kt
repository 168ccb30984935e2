package com.elnetia.android.torsavik.api.data

/** A category of the Instant Virtuals markets, as the match page's tabs show it: its id, name and market types. */
class MarketCategory(
    val id: String,
    val name: String,
    val marketTypes: List<TorsaVikType>,
)
