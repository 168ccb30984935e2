package com.dorrimex.android.platform.features.newotp.util

import android.os.Parcelable

/** The data an OTP flow carries through its screens and hands back to its caller when verified. */
interface OtpData : Parcelable
