package com.elnetia.android.data

/**
 * Body that completes a registration with the OTP sent after pre-registration.
 */
data class RegisterCompleteBody(
    val otpToken: String,
    val otpCode: String,
    val phoneCountryCode: String,
    val phone: String
)
