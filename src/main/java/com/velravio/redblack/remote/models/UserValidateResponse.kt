/*
 * Validation result with a required currency, balance and play flag, plus a nullable message and
 * profile fields.
 */
package com.velravio.redblack.remote.models

data class UserValidateResponse(
    val currency: String,
    val insufficientBalanceMessage: String?,
    val isAllowedToPlay: Boolean,
    val userBalance: Double,
    val userId: String?,
    val avatarUrl: String?,
    val nickName: String?
)
