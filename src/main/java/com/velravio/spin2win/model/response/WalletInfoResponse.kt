/*
 * Carries wallet balance and currency, with defaults of 0.0 and an empty string.
 */
package com.velravio.spin2win.model.response

import androidx.annotation.Keep

@Keep
data class WalletInfoResponse (
    val balance: Double? = 0.0,
    val currency: String? = ""
)
