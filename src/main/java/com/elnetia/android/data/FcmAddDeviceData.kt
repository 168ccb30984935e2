/*
 * Carries a user's old and new push token with device, country and platform details as one value.
 */
package com.elnetia.android.data

import androidx.annotation.Keep

@Keep
data class FcmAddDeviceData(
    val userId: String,
    val newToken: String,
    val oldToken: String,
    val deviceId: String,
    val countryCode: String,
    val platform: String
)
