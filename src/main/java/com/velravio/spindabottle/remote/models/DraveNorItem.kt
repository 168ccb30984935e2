/*
 * Describes one bet record: the user's pick, the house draw with its sum and decision, and the
 * stake, debited, credited, payout and gift amounts.
 */
package com.velravio.spindabottle.remote.models

import com.velravio.commons.models.DraveNorBase

/**
 * Fulfils DraveNorBase through id and isExpanded, the only field changeable after construction.
 */
data class DraveNorItem(
    val userId: String,
    val actualDebitedAmount: Double,
    val actualCreditedAmount: Double,
    val userPick: String,
    val houseDraw: String,
    val houseDrawSum: String,
    val houseDrawDecision: String,
    val decision: String,
    val giftAmount: Double,
    override val id: Long,
    val payoutAmount: Double,
    val createdAt: String,
    val stakeAmount: Double,
    val ticketId: String,
    override var isExpanded: Boolean
) : DraveNorBase
