/*
 * An integer status plus a last verified time that defaults to empty.
 */
package com.dorrimex.android.core.model.otp

import androidx.annotation.Keep

@Keep
data class ReversedOTPResponse(
    val lastVerifiedAt: String = "",
    val status: Int,
)
