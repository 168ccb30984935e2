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
) : Parcelable
