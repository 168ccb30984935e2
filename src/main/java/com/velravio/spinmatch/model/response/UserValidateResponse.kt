/*
 * Reports whether the user may play; only avatar and nickname may be null.
 */
package com.velravio.spinmatch.model.response

data class UserValidateResponse(
    val isAllowedToPlay: Boolean,
    val patronId: String,
    val avatarUrl: String?,
    val nickName: String?,
    val userId: String
)
