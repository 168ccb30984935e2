package com.velravio.spin2win.model

/** One stake of a Spin2Win bet: the bet type, the number picked (wheel-number bets only) and the amount. */
data class IndividualBetRequest(
    val betTypeId: Int,
    val selectedValue: Int?,
    val betAmount: Double,
)
