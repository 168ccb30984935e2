/*
 * Wraps a bank account name; @Keep stops shrinking from renaming or removing it.
 */
package com.elnetia.android.payment.common.data.dto

import androidx.annotation.Keep

@Keep
data class BankAccountNameWrapper(
    val bankAccName: String
)
