/*
 * Raw wallet name, address, address validation result and an adding-in-progress flag.
 */
package app.viewmodel.addwallet

import crypto.CryptoAddressState

data class AddWalletAddressState(
    val walletName: String,
    val address: String,
    val cryptoAddressState: CryptoAddressState?,
    val addingWalletInProgress: Boolean,
)
