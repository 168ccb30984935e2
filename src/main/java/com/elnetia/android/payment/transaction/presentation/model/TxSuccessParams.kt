/*
 * Parcelable details of a finished trade, which TxSuccessActivity reads from its intent; split
 * into Bank and Momo so that only bank trades hold an account number.
 */
package com.elnetia.android.payment.transaction.presentation.model

import android.os.Parcelable
import app.deposit3.TransactionType
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * What the success page shows once a trade went through: a bank or a mobile-money trade, its id,
 * amount and where the money went.
 */
sealed class TxSuccessParams : Parcelable {
    abstract val type: TransactionType
    abstract val tradeId: String
    abstract val currency: String
    /**
     * BigDecimal keeps the exact decimal digits that the success page prints.
     */
    abstract val amount: BigDecimal
    abstract val channelName: String?
    abstract val iconUrl: String?
    abstract val accountName: String?

    @Parcelize
    data class Bank(
        override val type: TransactionType,
        override val tradeId: String,
        override val currency: String,
        override val amount: BigDecimal,
        override val channelName: String?,
        override val iconUrl: String?,
        val accountNumber: String?,
        override val accountName: String?,
    ) : TxSuccessParams()

    /**
     * Momo has the same fields as Bank except accountNumber, so code that needs the number must
     * first check for Bank.
     */
    @Parcelize
    data class Momo(
        override val type: TransactionType,
        override val tradeId: String,
        override val currency: String,
        override val amount: BigDecimal,
        override val channelName: String?,
        override val iconUrl: String?,
        override val accountName: String?,
    ) : TxSuccessParams()
}
