package com.velravio.redblack.remote.models

import com.velravio.redblack.remote.models.enums.BetCardDecision

/** A settled bet of the account's history; isExpanded is the list's own state. */
data class DraveNorItem(
    val ticketId: String?,
    val createTime: Long?,
    val decision: BetCardDecision?,
    val userCard: UserCard?,
    val winStatus: Boolean,
    val stakeAmount: Double?,
    val giftAmount: Double?,
    val payoutAmount: Double?,
    val actualDebitedAmount: Double?,
    val actualCreditedAmount: Double?,
    var isExpanded: Boolean = false,
)
