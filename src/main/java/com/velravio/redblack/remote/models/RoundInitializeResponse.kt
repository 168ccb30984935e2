package com.velravio.redblack.remote.models

/** A round as the server starts it: its id, the turn it stands at and the stake limits. */
data class RoundInitializeResponse(
    val roundId: Long,
    val turnId: Int,
    val betAmountVO: BetAmountVO,
    val betChipList: ArrayList<Double>?,
)
