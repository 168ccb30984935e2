/*
 * Holds one placed bet's outcome: per-bet details, two wheel draws, a result, and the stake,
 * payout and wallet amounts. Every field is nullable, so absent values stay null.
 */
package com.velravio.spinmatch.model.response

data class MatchPlaceBetResponse(
    val individualBetDetailsList: List<IndividualBetDetailsList>?,
    val wheel1Draw: Wheel1Draw?,
    val wheel2Draw: Wheel1Draw?,
    val result: Wheel1Draw?,
    val stakeAmount: Double?,
    val payoutAmount: Double?,
    val currency: String?,
    val isFreeSpin: Boolean?,
    val giftAmount: Double?,
    val actualDebitedAmt: Double?,
    val actualCreditedAmt: Double?
) {
    data class IndividualBetDetailsList(
        val betConfigId: Int?,
        val stakeAmount: Double?,
        val payoutAmount: Double?,
        val winStatus: String?
    )

    /**
     * wheel1Draw, wheel2Draw and result all use this type, so they share these fields.
     */
    data class Wheel1Draw(
        val id: Int?,
        val payout: Double?,
        val colour: String?,
        val payoutDescription: String?,
        val orderedPosition: Int?,
        val onWheel: Boolean?,
        val isFreeSpin: Boolean?,
        val position: String?,
        val isActive: Boolean?
    )
}
