package com.elnetia.plugin.elmelio.data

/**
 * One page of the home page's featured-match carousel: the event and the market shown with it. The
 * market, its split description and the boost flag are replaced in place when socket messages arrive.
 */
data class FeaturedMatch(
    val id: String,
    val event: Event,
    var market: Market,
    var marketDescMain: String,
    var marketDescSub: String,
    val marketTitles: List<String>,
    var showBoost: Boolean = false,
    val displayDefaultIcon: Boolean = true,
)
