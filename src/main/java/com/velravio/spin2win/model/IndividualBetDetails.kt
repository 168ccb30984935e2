package com.velravio.spin2win.model

/** One pick of a Spin2Win bet in the history: the bet type staked on, its colour and how it ended. */
data class IndividualBetDetails(
    val betType: String?,
    val colour: String?,
    val stakeAmount: Double?,
    val payoutAmount: Double?,
    val winStatus: Boolean?,
)
