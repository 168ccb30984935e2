package com.dorrimex.android.compose.ui.otp.otpselector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The ways a code can go: by SMS, a voice call, a reverse SMS the user sends, or Telegram. */
@Parcelize
enum class OtpSelection(val channelId: String) : Parcelable {
    SMS("sms"),
    VOICE("voice"),
    REVERSED_SMS("reverse_sms"),
    TELEGRAM("telegram");

    companion object {
        fun fromChannelId(id: String): OtpSelection? = entries.firstOrNull { it.channelId == id }
    }
}
