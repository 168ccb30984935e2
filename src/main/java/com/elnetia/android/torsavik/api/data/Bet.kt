package com.elnetia.android.torsavik.api.data

/** One bet of a ticket: its stake (in 1/10000). */
class Bet(
    @JvmField val stake: Long,
)
