package com.elnetia.android.brimetix.velrivio.data

/**
 * A null tradeId is allowed, so readers must check it before use.
 */
data class PixPendingItem(
    val tradeId: String?
)
