package com.elnetia.android.brimetix.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A withdrawal fee of one speed (feeType) for one currency.
 */
@Parcelize
data class CryptoFeeData(
    val currency: String?,
    val feeType: Int?,
    val amount: String?,
    val estimatedTime: String?
) : Parcelable
