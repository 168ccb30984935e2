package com.velravio.rush.model.request

/** A bet: the coefficient to cash out at, the stake, its currency and any free-bet gift applied. */
data class PlaceBetPayload(
    val coefficient: String,
    val amount: String,
    val currency: String,
    val giftId: String?,
    val giftAmount: Double?,
)
