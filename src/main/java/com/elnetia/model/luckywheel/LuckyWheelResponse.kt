package com.elnetia.model.luckywheel

import com.elnetia.android.luckywheel.LuckyWheelColor

/** The server's lucky wheel: the wheel with its prizes, and the user's tickets for it. */
data class LuckyWheelResponse(
    val luckyWheelInfoVO: LuckyWheelInfoVO,
    val ticketInfo: TicketInfo,
) {
    data class LuckyWheelInfoVO(
        val id: Int,
        val luckyWheelPrizeVOS: List<LuckyWheelPrizeVO>,
    )

    /** A prize, its slice colour, and how many slices (areas) of the wheel it takes. */
    data class LuckyWheelPrizeVO(
        val colorName: LuckyWheelColor,
        val prizeAmount: Int,
        val areaAmount: Int,
    )
}
