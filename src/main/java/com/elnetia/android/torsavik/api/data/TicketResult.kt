package com.elnetia.android.torsavik.api.data

/** The answer to a ticket placed: its id and round. */
class TicketResult(
    @JvmField val ticketId: String?,
    @JvmField val roundId: String?,
)
