/*
 * Pairs an integer market status with the rest of a selection's features.
 */
package com.elnetia.plugin.elmelio.data

data class SelectionFeatures(
    val marketStatus: Int,
    val selectionFeatures: FeaturesWithoutMarketStatus
)
