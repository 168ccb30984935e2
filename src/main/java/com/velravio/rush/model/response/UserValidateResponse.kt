/*
 * A validated user's id, nickname, avatar and insufficient-balance message; each field may be
 * null.
 */
package com.velravio.rush.model.response

data class UserValidateResponse(
    val insufficientBalanceMessage: String?,
    val userId: String?,
    val avatarUrl: String?,
    val nickName: String?,
)
