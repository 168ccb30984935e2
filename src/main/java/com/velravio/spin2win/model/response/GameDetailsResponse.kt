/*
 * Holds a game's bet settings: chip values, bet types with payouts, per-number details, amounts
 * and config.
 */
package com.velravio.spin2win.model.response

import androidx.annotation.Keep

@Keep
data class GameDetailsResponse(
    var maxBetCount: Int?,
    val betChipList: ArrayList<Double>?,
    val betTypesAndPayouts: List<BetTypeAndPayouts>?,
    val numberBetDetails: List<NumberBetDetails>?,
    val betAmountList: List<BetAmountList>?,
    val betConfig: BetConfig?
)
