package com.velravio.spindabottle.remote.models

/** The player as the game knows them; a message when the wallet cannot cover the least stake. */
data class UserValidateResponse(
    val userId: String?,
    val nickName: String?,
    val avatarUrl: String?,
    val insufficientBalanceMessage: String?
)
