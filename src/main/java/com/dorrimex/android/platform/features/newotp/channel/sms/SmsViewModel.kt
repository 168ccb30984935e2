package com.dorrimex.android.platform.features.newotp.channel.sms

import androidx.lifecycle.ViewModel
import com.dorrimex.android.platform.features.newotp.util.OtpData

/** The view model a flow names for its SMS step. */
abstract class SmsViewModel<T : OtpData> : ViewModel()
