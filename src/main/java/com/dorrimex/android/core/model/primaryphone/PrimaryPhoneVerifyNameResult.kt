/*
 * Holds a token and its validity time, either of which may be null.
 */
package com.dorrimex.android.core.model.primaryphone

import androidx.annotation.Keep

@Keep
data class PrimaryPhoneVerifyNameResult(
    val token: String?,
    val validTime: String?
)
