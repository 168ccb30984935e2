package com.elnetia.android.brimetix.cryptoPay

/** Called when the edit icon of a saved wallet address row is tapped. */
interface WalletEditListener {
    fun onEditClick(address: String, addressName: String, walletId: String)
}
