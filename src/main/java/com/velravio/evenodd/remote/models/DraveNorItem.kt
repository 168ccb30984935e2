package com.velravio.evenodd.remote.models

import com.velravio.commons.models.DraveNorBase

/** One Even-Odd bet of the bet history. */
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
