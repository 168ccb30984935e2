/*
 * Holds one bet chip's amount, display text, colour and enabled state.
 */
package com.velravio.commons.models

data class BetChipItem(
    val betAmount: Double,
    var chipColor: String,
    val betAmountDisplay: String,
    var isEnabled: Boolean
)
