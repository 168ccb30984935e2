/*
 * Holds a token, message content and SMS number; @Keep preserves it during shrinking.
 */
package com.elnetia.android.payment.security.otp.data.dto

import androidx.annotation.Keep

@Keep
data class InitSmsVerificationResponse(
    val token: String,
    val msgContent: String,
    val smsNumber: String,
)
