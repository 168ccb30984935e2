package com.velravio.spin2win.model

import com.velravio.commons.models.DraveNorBase

/** One Spin2Win bet of the bet history: the round's stake and payout, the drawn number and each pick. */
data class DraveNorItem(
    override val id: Long,
    val ticketId: String?,
    val startTime: String?,
    val totalStake: Double?,
    val totalPayout: Double?,
    val giftAmount: Double?,
    val actualPaidAmount: Double?,
    val actualPayoutAmount: Double?,
    val houseDraw: Int?,
    val individualBetDetailsList: List<IndividualBetDetails>?,
    override var isExpanded: Boolean,
) : DraveNorBase
