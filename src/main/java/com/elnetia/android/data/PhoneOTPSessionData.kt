package com.elnetia.android.data

/**
 * Body that opens an OTP session for a phone number.
 */
data class PhoneOTPSessionData(
    val phoneCountryCode: String,
    val phone: String
)
