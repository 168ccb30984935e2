package com.dorrimex.android.book.domain.entity

/** A market of an event as the related-bets service sends it. */
data class Market(
    val id: String = "",
    val product: Int = 0,
    val desc: String = "",
    val status: Int = 0,
    val group: String = "",
    val groupId: String = "",
    val marketGuide: String = "",
    val title: String = "",
    val favourite: Boolean = false,
    val outcomes: List<Outcome> = emptyList(),
)
