package com.velravio.spin2win.model.response

/** The settled Spin2Win bet: the gift used and how each stake ended. */
data class Spin2WinPlaceBetResponse(
    val giftAmount: Double?,
    val individualBetResponseList: List<Spin2WinIndividualBetResponse>?,
    val houseDraw: Int? = null,
)

/** How one stake ended: its bet type (id, category, title) and payout. */
data class Spin2WinIndividualBetResponse(
    val betTypeId: Int?,
    val betCategory: String?,
    val betType: String?,
    val winStatus: Boolean,
    val payoutAmount: Double?,
)
