package com.elnetia.android.data

/**
 * Answer to a two-factor code send: how many more sends are allowed.
 */
data class Send2FACodeResponse(
    val remainSendTimes: Int = 0
)
