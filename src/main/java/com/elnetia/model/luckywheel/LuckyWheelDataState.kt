package com.elnetia.model.luckywheel

import com.elnetia.android.data.luckywheel.LuckyWheelPrizeState

/**
 * What the lucky wheel screen shows: the wheel's id, the ticket type and how many tickets the user
 * holds, the prizes laid round the wheel, and whether a ticket or an activity is available.
 */
data class LuckyWheelDataState(
    val luckyWheelId: Int = 0,
    val ticketType: Int = 0,
    val userTicketCount: Int = 0,
    val prizeData: LuckyWheelPrizeState = LuckyWheelPrizeState(),
    val hasTicketAvailable: Boolean = false,
    val hasAvailableActivity: Boolean = false,
)
