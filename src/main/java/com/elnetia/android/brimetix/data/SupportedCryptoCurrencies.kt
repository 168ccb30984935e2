/*
 * Wraps a nullable list of supported crypto currencies as one value.
 */
package com.elnetia.android.brimetix.data

data class SupportedCryptoCurrencies(
    val currencies: List<SupportedCryptoCurrency>?
)
