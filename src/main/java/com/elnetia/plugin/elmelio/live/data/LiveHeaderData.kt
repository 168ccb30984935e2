package com.elnetia.plugin.elmelio.live.data

/**
 * Header flags all default to false except isLoadingOrEmpty, which starts true.
 */
data class LiveHeaderData(
    val isStreamOnly: Boolean = false,
    val showNoStreamHint: Boolean = false,
    val isAllCollapsed: Boolean = false,
    val showMarketOnly: Boolean = false,
    val hideBelvaDorTabs: Boolean = false,
    val isLoadingOrEmpty: Boolean = true
)
