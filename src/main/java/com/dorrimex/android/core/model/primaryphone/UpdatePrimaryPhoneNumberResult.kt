/*
 * Its defaults let it be built with no arguments, giving a false flag and empty strings.
 */
package com.dorrimex.android.core.model.primaryphone

import androidx.annotation.Keep

@Keep
data class UpdatePrimaryPhoneNumberResult(
    val depositPhone: Boolean = false,
    val token: String? = "",
    val validTime: String? = ""
)
