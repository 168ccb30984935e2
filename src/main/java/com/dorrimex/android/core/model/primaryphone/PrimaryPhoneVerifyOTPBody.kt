/*
 * Plain holder of three non-null strings, and @Keep stops code shrinkers from renaming or removing
 * it.
 */
package com.dorrimex.android.core.model.primaryphone

import androidx.annotation.Keep

@Keep
data class PrimaryPhoneVerifyOTPBody(
    val otpCode: String,
    val otpToken: String,
    val token: String
)
