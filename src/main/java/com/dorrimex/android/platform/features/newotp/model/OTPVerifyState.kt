/*
 * Holds an OTP verification error as a numeric code plus display text, both defaulted.
 */
package com.dorrimex.android.platform.features.newotp.model

import com.dorrimex.android.common.uitext.UiText
import com.dorrimex.android.common.uitext.StringUiText

data class OTPVerifyState(
    val errorCode: Int = 0,
    val errorText: UiText = StringUiText(""),
)
