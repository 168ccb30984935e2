/*
 * Bundles currency, percent, winnings amount and country for a shareable image.
 */
package com.elnetia.plugin.elmelio.data

data class ShareImageData(
    val currency: String,
    val percent: Int,
    val winnings: Double,
    val country: String
)
