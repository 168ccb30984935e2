/*
 * Wallet balance and currency; balance defaults to 0.0 when not passed to the constructor.
 */
package com.velravio.spinmatch.model.response

import json.JsonField

data class WalletInfoResponse(
    @JsonField(name = "balance") val balance: Double? = 0.0,
    @JsonField(name = "currency") val currency: String? = ""
)
