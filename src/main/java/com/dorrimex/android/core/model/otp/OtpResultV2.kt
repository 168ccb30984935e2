/*
 * Holds an OTP code, provider phone, remaining count and creation text.
 */
package com.dorrimex.android.core.model.otp

data class OtpResultV2(
    val code: String,
    val providerPhone: String,
    val remaining: Int,
    val createdAt: String
)
