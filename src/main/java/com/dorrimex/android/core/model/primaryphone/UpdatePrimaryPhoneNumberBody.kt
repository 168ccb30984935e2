/*
 * Holds a required phone string and an optional nullable token, with @Keep guarding it against
 * shrinking.
 */
package com.dorrimex.android.core.model.primaryphone

import androidx.annotation.Keep

@Keep
data class UpdatePrimaryPhoneNumberBody(
    val phone: String,
    val token: String?
)
