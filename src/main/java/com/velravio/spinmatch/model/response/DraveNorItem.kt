package com.velravio.spinmatch.model.response

import com.velravio.commons.models.DraveNorBase

/** One Spin Match bet of the bet history: the two wheels' draws, the result and the picks staked on. */
data class DraveNorItem(
    override val id: Long,
    val ticketId: String?,
    val createdAt: String?,
    val stakeAmount: Double?,
    val giftAmount: Double?,
    val payoutAmount: Double?,
    val actualDebitedAmount: Double?,
    val actualCreditedAmount: Double?,
    val isFreeSpinRound: Boolean,
    val wheel1Draw: Draw,
    val wheel2Draw: Draw,
    val result: Draw,
    val individualBetDetails: ArrayList<IndividualBetDetails>?,
    override var isExpanded: Boolean,
) : DraveNorBase {
    /** A wheel's slice: its payout ("12.0", null for the wild), colour name and, once resolved, colour resource. */
    data class Draw(val payout: String?, val colour: String?, val isFreeSpin: Boolean, var colourCode: Int)

    data class IndividualBetDetails(val betConfig: BetConfig, val stakeAmount: Double, val winStatus: String?)

    data class BetConfig(val payout: Double, val colour: String?, val orderedPosition: Int, var colourCode: Int)
}
