/*
 * Immutable record of two non-null strings and a non-null boolean flag.
 */
package com.elnetia.android.brimetix.data

data class FirstDepositData(
        val channelId: String,
        val userId: String,
        val hasFirstDeposit: Boolean
)
