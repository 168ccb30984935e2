package com.velravio.spindabottle.remote.models

/** The player's games wallet. */
data class WalletInfo(
    val balance: Double?,
    val currency: String?
)
