/*
 * Holds two-factor settings read by Gson: an on/off flag, a new-device check flag and a count of
 * days without login.
 */
package com.elnetia.android.data

import com.google.gson.annotations.SerializedName

data class Get2FAInfoResponse(
    @SerializedName("enable")
    val enable: Boolean,
    @SerializedName("checkNewDeviceEnable")
    val checkNewDeviceEnable: Boolean,
    @SerializedName("checkNotLoginDays")
    val checkNotLoginDays: Int
)
