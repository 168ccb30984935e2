/*
 * Current and new phone, country code, review flag and validity; only newPhone lacks a default.
 */
package com.dorrimex.android.core.model.primaryphone

import androidx.annotation.Keep

@Keep
data class GetReviewedPrimaryPhoneResult(
    val currentPhone: String = "",
    val newPhone: String?,
    val phoneCountryCode: String = "",
    val review: Boolean = false,
    val validTime: String? = ""
)
