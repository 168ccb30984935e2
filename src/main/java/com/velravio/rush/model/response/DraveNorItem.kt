package com.velravio.rush.model.response

import com.velravio.commons.models.DraveNorBase

/** One Rush bet of the bet history: the coefficient aimed at, the one the round reached, amounts. */
data class DraveNorItem(
    override val id: Long,
    val ticketId: String?,
    val createdAt: String?,
    val stakeAmount: Double?,
    val giftAmount: Double?,
    val payoutAmount: Double?,
    val actualDebitedAmount: Double?,
    val actualCreditedAmount: Double?,
    val userCoefficient: Double?,
    val houseCoefficient: Double?,
    override var isExpanded: Boolean,
) : DraveNorBase
