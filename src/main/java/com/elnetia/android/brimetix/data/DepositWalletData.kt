/*
 * Wraps a nullable list of WalletData items, so null and empty are distinct cases.
 */
package com.elnetia.android.brimetix.data

data class DepositWalletData(
        val walletAddressList: List<WalletData>?
)
