package com.elnetia.android.data

/**
 * Body that verifies the code sent in an OTP session.
 */
data class OTPVerificationRequest(
    val otpToken: String,
    val otpCode: String,
    val phoneCountryCode: String,
    val phone: String
)
