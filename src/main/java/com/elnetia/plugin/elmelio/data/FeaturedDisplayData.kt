package com.elnetia.plugin.elmelio.data

/** What the featured container shows: the tabs, the matches (wrapped for looping) and the boost info. */
data class FeaturedDisplayData(
    val showFeatured: Boolean,
    val featuredTabs: List<FeaturedTab>,
    val featuredMatches: List<FeaturedMatch>,
    val boostInfo: BoostInfo? = null,
)
