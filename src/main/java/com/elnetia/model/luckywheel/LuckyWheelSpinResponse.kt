package com.elnetia.model.luckywheel

import com.elnetia.android.luckywheel.LuckyWheelColor

/** The result of a spin: the colour the wheel stops on and the prize won. */
data class LuckyWheelSpinResponse(
    val colorName: LuckyWheelColor,
    val prizeAmount: Int,
)
