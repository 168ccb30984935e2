/*
 * Holds an optional list of bore draw items and a required flag for whether the feature is
 * enabled.
 */
package com.elnetia.plugin.elmelio.data

data class BoreDrawConfig(
    val boreDrawItems: List<BoreDrawItem>?,
    val isBoreDrawEnabled: Boolean
)
