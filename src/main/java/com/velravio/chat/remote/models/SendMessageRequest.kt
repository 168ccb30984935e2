package com.velravio.chat.remote.models

/** A message sent to a chat room: TEXT (text), GIF (gif, the picture's address) or JSON (json, a shared bet). */
data class SendMessageRequest(
    val groupId: String,
    val msgType: String,
    val text: String? = null,
    val gif: String? = null,
    val json: Json? = null
) {
    /** A bet shared to the room: the bet's owner, its amounts and round, and who shared it. */
    data class Json(
        val avatarUrl: String?,
        val betId: Long?,
        val cashOutCoefficient: Double?,
        val currency: String?,
        val houseCoefficient: Double?,
        val isFreeBet: Boolean,
        val giftId: String,
        val nickName: String?,
        val payoutAmount: Double?,
        val roundId: Long?,
        val senderAvatarUrl: String?,
        val senderNickName: String?,
        val stakeAmount: Double?
    )
}
