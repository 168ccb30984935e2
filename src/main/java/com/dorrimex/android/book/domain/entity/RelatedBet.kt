package com.dorrimex.android.book.domain.entity

/** A related bet shown to the user: the event with its first market and outcome. */
data class RelatedBet(
    val event: Event,
    val isSelected: Boolean = false,
    val isLoading: Boolean = false,
) {
    /** Same form as RelatedBetSelection.uniqueId, so a shown bet and a picked selection compare. */
    val uniqueId: String
        get() = event.eventId + "_" + (event.primaryMarket?.id ?: "") + "_" + (event.primaryOutcome?.id ?: "")
}
