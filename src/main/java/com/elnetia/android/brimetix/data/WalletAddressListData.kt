/*
 * Groups the saved withdrawal wallets under one currency; either field may be null.
 */
package com.elnetia.android.brimetix.data

data class WalletAddressListData(
    val currency: String?,
    val wallets: List<WalletAddressData>?
)
