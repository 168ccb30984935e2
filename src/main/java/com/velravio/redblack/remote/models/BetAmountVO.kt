package com.velravio.redblack.remote.models

/** The stake limits of a turn. */
data class BetAmountVO(
    val minAmount: Double,
    val maxAmount: Double,
    val defaultAmount: Double?,
    val betAmount: Double?,
)
