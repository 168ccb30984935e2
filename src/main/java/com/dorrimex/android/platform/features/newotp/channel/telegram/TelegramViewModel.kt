package com.dorrimex.android.platform.features.newotp.channel.telegram

import androidx.lifecycle.ViewModel
import com.dorrimex.android.platform.features.newotp.util.OtpData

/** The view model a flow names for its Telegram step. */
abstract class TelegramViewModel<T : OtpData> : ViewModel()
