/*
 * Pairs a chip's drawable resource id with its bet amount.
 */
package com.velravio.fruithunt.views.chips.adapter

data class BetChips(val imageId: Int, val amount: Double)
