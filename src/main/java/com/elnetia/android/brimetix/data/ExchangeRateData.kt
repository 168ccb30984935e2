/*
 * Carries a single nullable Double rate that callers must null-check.
 */
package com.elnetia.android.brimetix.data

data class ExchangeRateData(
        val rate: Double?
)
