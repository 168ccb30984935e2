/*
 * Market record whose non-nullable fields default to empty strings, zeros and a default outcome.
 */
package com.elnetia.android.data.galvovio

data class NonNullMarket(
    val id: String = "",
    val specifier: String = "",
    val product: Int = 0,
    val desc: String = "",
    val status: Int = 0,
    val outcome: NonNullOutcome = NonNullOutcome()
)
