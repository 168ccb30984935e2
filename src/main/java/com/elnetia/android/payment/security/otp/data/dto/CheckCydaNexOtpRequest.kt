/*
 * Holds a bank code and account number; @Keep preserves it during code shrinking.
 */
package com.elnetia.android.payment.security.otp.data.dto

import androidx.annotation.Keep

@Keep
data class CheckCydaNexOtpRequest(
    val bankCode: String,
    val bankAccountNumber: String,
)
