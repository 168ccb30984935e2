package com.elnetia.plugin.event

import relation.EventWithMarkets

/** What the event page shows: the loaded event with its market groups and favourite markets, or the load's error. */
data class EventState(
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val eventWithMarkets: EventWithMarkets = EventWithMarkets(),
    val forceRemote: Boolean = false,
    val forceUpdateTime: Boolean = false,
    val errorType: ErrorType? = null,
    val errorMessage: String? = null,
) {
    /** A failing bizCode, an event whose product is not serving, or any other failure. */
    enum class ErrorType { ServerError, EventStatusError, CommonError }
}
