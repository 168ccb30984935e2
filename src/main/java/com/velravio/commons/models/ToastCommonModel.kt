package com.velravio.commons.models

/**
 * What a games win toast shows: the text ("You won"), the amount with its currency, the "at" word,
 * the multiplier, the card's colour, and, where a gift paid part of the stake, the gift's and the
 * used amounts.
 */
data class ToastCommonModel(
    val text: String?,
    val currency: String?,
    val at: String?,
    val coeff: String?,
    val bgColor: Int,
    val giftAmount: String? = null,
    val actualUsedAmount: String? = null
)
