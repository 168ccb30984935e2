package com.velravio.redblack.remote.models

/** The stake limits of the round's next turn. */
data class FetchBetAmountResponse(
    val turnId: Int?,
    val betAmountVO: BetAmountVO,
)
