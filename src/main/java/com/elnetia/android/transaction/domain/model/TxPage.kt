/*
 * Holds one loaded page of transaction records plus two display flags.
 */
package com.elnetia.android.transaction.domain.model

data class TxPage(
    val txList: List<TransactionRecord>,
    val shouldFixStatus: Boolean,
    val shouldShowKycHint: Boolean,
)
