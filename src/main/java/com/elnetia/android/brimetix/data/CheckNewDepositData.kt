package com.elnetia.android.brimetix.data

import com.elnetia.plugin.elmelio.data.Transaction

/**
 * hasNewDeposits is the server's flag that the listed transactions hold a deposit not yet seen.
 */
data class CheckNewDepositData(val transactions: List<Transaction>?, val hasNewDeposits: Boolean?)
