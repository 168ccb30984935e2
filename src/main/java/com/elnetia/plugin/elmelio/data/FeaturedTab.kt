package com.elnetia.plugin.elmelio.data

/** A tab of the featured-match strip; its id is the id of the match it selects. */
data class FeaturedTab(
    val id: String,
    val name: String,
    val icon: String?,
    val isSelected: Boolean = false,
)
