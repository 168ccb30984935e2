package com.velravio.redblack.remote.models


/** A settled bet of the account's history; isExpanded is the list's own state. */
data class DraveNorItem(
    val ticketId: String?,
    val createTime: Long?,
    val decision: String,
    val userCard: UserCard?,
    val winStatus: Boolean,
    val stakeAmount: Double,
    val giftAmount: Double,
    val payoutAmount: Double,
    val actualDebitedAmount: Double,
    val actualCreditedAmount: Double,
    var isExpanded: Boolean = false,
    val id: Long = 0,
)
