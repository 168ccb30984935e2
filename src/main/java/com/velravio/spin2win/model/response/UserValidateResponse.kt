/*
 * Carries the user validation reply; every field except userId may be null.
 */
package com.velravio.spin2win.model.response

import androidx.annotation.Keep

@Keep
data class UserValidateResponse(
    val isAllowedToPlay: Boolean?,
    val avatarUrl: String?,
    val nickName: String?,
    val userId: String,
)
