package com.velravio.fruithunt.network.models

import androidx.annotation.Keep
import com.velravio.commons.models.DraveNorBase

/**
 * Model class representing the bet history for Fruit Hunt
 */
@Keep
data class FHDraveNorItem(
    val stakeAmount: Double?,
    val giftAmount: Double?,
    val payoutAmount: Double?,
    val actualDebitedAmount: Double?,
    val actualCreditedAmount: Double?,
    val fruitsEnum: String?,
    val multiplier: String?,
    val ticketId: String?,
    val fixedOdds: Boolean?,
    val createdAt: String?,
    override val id: Long,
    override var isExpanded: Boolean = false
) : DraveNorBase
