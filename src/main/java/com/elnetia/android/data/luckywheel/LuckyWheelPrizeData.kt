/*
 * Pairs a LuckyWheelColor value with an integer prize amount and a float degree that defaults to
 * 0.
 */
package com.elnetia.android.data.luckywheel

import com.elnetia.android.luckywheel.LuckyWheelColor

data class LuckyWheelPrizeData(
    val colorName: LuckyWheelColor,
    val prizeAmount: Int,
    val degree: Float = 0f
)
