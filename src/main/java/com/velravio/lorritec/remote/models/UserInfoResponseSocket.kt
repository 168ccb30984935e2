package com.velravio.lorritec.remote.models

/** The game socket's word to one player about a bet of theirs (a cash-out done, a bet lost), with the wallet after it. */
data class UserInfoResponseSocket(val messageType: String?, val bet: Bet, val balance: Double?) {
    data class Bet(
        val betId: Int,
        val roundId: Int,
        val betIndex: Int,
        val stakeAmount: Double,
        val payoutAmount: Double,
        val cashoutCoefficientStr: String,
        val giftAmount: Double?
    )
}
