package com.velravio.lorritec.remote.models

/** The player's Sporty Hero wallet: its balance and currency. */
data class WalletInfo(val balance: Double? = null, val currency: String? = null)
