package com.elnetia.android.torsavik.api.data

/** The ticket limits: stakes (in 1/10000), selections and the payout cap. */
class TicketConfig(
    @JvmField val minStake: Long,
    @JvmField val maxStake: Long,
    @JvmField val maxSelections: Int,
    @JvmField val maxPayout: Long,
)
