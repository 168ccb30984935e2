package com.elnetia.android.basepay.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One mobile-money operator of a market: its pay channel id, names, icon and the phone prefixes it owns. */
@Parcelize
data class PaymentChannel(
    val payChId: Int,
    val name: String,
    val displayName: String,
    val iconResourceId: Int,
    val prefixes: List<String> = emptyList(),
    val isEnabled: Boolean = true,
    /** The account's own channel among those found for it. */
    val isSelected: Boolean = true,
    private val mobileMoney: Boolean = true,
    private val paybill: Boolean = true,
) : Parcelable {
    fun isMobileMoney() = mobileMoney
    fun isPaybill() = paybill
}
