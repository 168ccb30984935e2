package com.dorrimex.android.platform.features.newotp.channel.voice

import androidx.lifecycle.ViewModel
import com.dorrimex.android.platform.features.newotp.util.OtpData

/** The view model a flow names for its voice-call step. */
abstract class VoiceViewModel<T : OtpData> : ViewModel()
