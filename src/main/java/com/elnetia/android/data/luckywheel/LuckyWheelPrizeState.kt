/*
 * Holds a list of prize entries, empty by default, and a float degree that defaults to 0.
 */
package com.elnetia.android.data.luckywheel

data class LuckyWheelPrizeState(
    val prizeList: List<LuckyWheelPrizeData> = emptyList(),
    val degree: Float = 0f,
)
