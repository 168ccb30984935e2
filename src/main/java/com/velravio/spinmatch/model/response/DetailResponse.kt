package com.velravio.spinmatch.model.response

/** Spin Match's limits: the stake range, each bet config (a payout colour) and its own maximum stake. */
data class DetailResponse(
    val minStakeAmount: Double,
    val maxStakeAmount: Double,
    val betChipList: ArrayList<Double>?,
    val betConfigList: ArrayList<BetConfigList>?,
    val maxBetConfigList: List<MaxBetConfig>,
) {
    data class BetConfigList(val id: Int, val payout: Double, val colour: String?, val orderedPosition: Int, var colorCode: Int)

    data class MaxBetConfig(val betConfigId: Int, val maxStakeAmount: Double)
}
