package com.elnetia.android.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a side flow (the name update) hands to its OTP step: the phone the code goes to and the session's token. */
sealed interface LaunchOTP : Parcelable {
    @Parcelize
    data class Success(val phone: String?, val otpToken: String?) : LaunchOTP
}
