/*
 * Wraps a nullable list of CryptoFindNewDepositData transactions.
 */
package com.elnetia.android.brimetix.data

data class CydaNexResponseListData(
    val transactions: List<CryptoFindNewDepositData>?
)
