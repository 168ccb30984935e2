package com.elnetia.android.data

/**
 * One network of a payment channel; displayAlert is null when the server sends no flag.
 */
data class PaymentNetworkItem(
    val name: String?,
    val displayAlert: Boolean?,
)
