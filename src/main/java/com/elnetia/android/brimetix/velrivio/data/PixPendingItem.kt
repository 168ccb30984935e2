package com.elnetia.android.brimetix.velrivio.data

/**
 * A null tradeId is allowed, so readers must check it before use. amount is in units of 1/10000;
 * tries is how many times the order was submitted; id2 and taxNo are set on an order that can be
 * paid again.
 */
data class PixPendingItem(
    val tradeId: String?,
    val tries: Int = 0,
    val amount: Long = 0,
    val orderNo: String? = null,
    val id2: Long? = null,
    val taxNo: String? = null,
)
