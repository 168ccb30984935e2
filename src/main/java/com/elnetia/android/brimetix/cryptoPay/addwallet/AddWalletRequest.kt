/*
 * Address and name payload for addWallet; @Keep preserves it during shrinking.
 */
package com.elnetia.android.brimetix.cryptoPay.addwallet

import androidx.annotation.Keep

@Keep
data class AddWalletRequest(
    val address: String,
    val name: String,
)
