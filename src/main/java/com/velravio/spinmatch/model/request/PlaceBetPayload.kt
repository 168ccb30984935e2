package com.velravio.spinmatch.model.request

/** A Spin Match bet: the stake on each chosen bet config, and the gift applied. */
data class PlaceBetPayload(
    val betDetails: List<BetDetail>,
    val giftId: String?,
) {
    data class BetDetail(val betConfigId: Int, val stakeAmount: Double)
}
