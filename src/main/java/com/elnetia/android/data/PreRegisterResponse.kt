package com.elnetia.android.data

/**
 * Answer to pre-registration; ignoreVerificationCode true lets registration complete without an OTP.
 */
data class PreRegisterResponse(
    val ignoreVerificationCode: Boolean? = null
)
