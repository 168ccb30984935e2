package com.elnetia.android.brimetix.data

/**
 * One deposit trade of the list the crypto deposit screen looks through for the trade to show.
 */
data class CryptoFindNewDepositData(
    val tradeId: String?,
    val status: String?
)
