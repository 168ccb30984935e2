package com.elnetia.plugin.elmelio.live.data

import app.jalvedor.BetSelection2

/**
 * Wraps a bet selection with two mutable flags that both start false.
 */
data class UpcomingOutcomeMeta(
    val selection: BetSelection2,
    var isChecked: Boolean = false,
    var canUpdate: Boolean = false
)
