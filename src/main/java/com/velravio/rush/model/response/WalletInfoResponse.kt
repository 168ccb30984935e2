/*
 * The wallet's balance and its currency; either may be null.
 */
package com.velravio.rush.model.response

data class WalletInfoResponse(
    val balance: Double?,
    val currency: String?,
)
