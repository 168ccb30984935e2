/*
 * Holds a type, a trade id and an optional sms, null unless given.
 */
package com.elnetia.android.payment.common.data.dto

import androidx.annotation.Keep

@Keep
data class PostCydaNexAdditionalRequest(
    val type: Int,
    val tradeId: String,
    val sms: String? = null
)
