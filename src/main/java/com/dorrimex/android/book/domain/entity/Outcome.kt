package com.dorrimex.android.book.domain.entity

/** An outcome of a market as the related-bets service sends it. */
data class Outcome(
    val id: String = "",
    val odds: String = "",
    val probability: Float = 0f,
    val isActive: Int = 0,
    val desc: String = "",
)
