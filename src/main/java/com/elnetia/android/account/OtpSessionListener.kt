package com.elnetia.android.account

/** Marks an activity that hosts an OTP session's screens. */
interface OtpSessionListener
