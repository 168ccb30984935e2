package com.elnetia.android.brimetix.data

/**
 * The deposit addresses of one crypto currency.
 */
data class WalletData(
    val currency: String,
    val addressList: List<AddressData>?
)
