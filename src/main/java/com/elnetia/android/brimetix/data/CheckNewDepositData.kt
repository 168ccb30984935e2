package com.elnetia.android.brimetix.data

import com.elnetia.plugin.elmelio.data.Transaction

data class CheckNewDepositData(val transactions: List<Transaction>?)
