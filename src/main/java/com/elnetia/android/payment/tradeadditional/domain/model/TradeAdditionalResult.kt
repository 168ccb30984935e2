package com.elnetia.android.payment.tradeadditional.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What an extra check before a trade ended with: a message to show (none when it passed) and the trade's status. */
@Parcelize
data class TradeAdditionalResult(
    val message: String? = null,
    val status: Int? = null,
) : Parcelable
