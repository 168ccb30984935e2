package com.dorrimex.android.common.base

/** Marks an activity that hosts an OTP flow. */
interface OtpBaseListener
