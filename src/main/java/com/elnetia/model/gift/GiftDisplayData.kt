package com.elnetia.model.gift

import com.dorrimex.android.common.data.Gift
import com.elnetia.model.luckywheel.TicketInfo

/** What the gifts page shows: the user's gifts and Lucky Wheel tickets (both empty when nothing is known yet). */
data class GiftDisplayData(
    val gifts: List<Gift> = emptyList(),
    val tickets: List<TicketInfo> = emptyList(),
)
