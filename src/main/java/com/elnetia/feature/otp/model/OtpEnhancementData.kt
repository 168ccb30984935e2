/*
 * Pairs an OTP channel type code with the string resource shown for switching to it.
 */
package com.elnetia.feature.otp.model

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class OtpEnhancementData(
    val otpType: Int,
    @param:StringRes
    val contentResId: Int
) : Parcelable
