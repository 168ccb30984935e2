package com.velravio.evenodd.remote.models

/** The game's bodies, written from the screen's and view models' reads. */
data class DetailResponse(
    val minAmount: Double?,
    val maxAmount: Double?,
    var defaultAmount: Double?,
    val betChipList: ArrayList<Double>?,
)

data class WalletInfo(
    val balance: Double?,
    val currency: String?,
)

data class GameAvailableResponse(
    val isAvailable: Boolean?,
)

data class UserValidateResponse(
    val currency: String?,
    val insufficientBalanceMessage: String?,
    val isAllowedToPlay: Boolean,
    val userBalance: Double?,
    val userId: String?,
    val avatarUrl: String?,
    val nickName: String?,
)

data class ChatRoomResponse(
    val chatRoomId: String?,
    val gameName: String?,
    val botUserId: String?,
)

/** A bet on the next roll: the side picked (EVEN/ODD), the stake and any free-bet gift applied. */
data class PlaceBetRequest(
    val betType: String?,
    val betAmount: Double,
    val currency: String,
    val giftId: String?,
    val giftBetAmount: Double?,
)

/** The settled roll: the dice ("a:b"), their sum and decision, the side picked and the amounts. */
data class PlaceBetResponse(
    val userPick: String,
    val houseDraw: String?,
    val houseDrawSum: Int?,
    val houseDrawDecision: String,
    val payoutAmount: Double?,
    val actualCreditedAmt: Double?,
    val giftAmount: Double?,
    val currency: String,
)
