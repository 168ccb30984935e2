package com.elnetia.android.data

/**
 * The networks (banks, card schemes) behind one payment channel.
 */
data class PaymentNetworkData(
    val payChannelId: Int,
    val networks: List<PaymentNetworkItem>,
)
